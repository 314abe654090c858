/* Stand-in for the HMS task framework's success listener (HMS stand-ins answer through tasks). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
