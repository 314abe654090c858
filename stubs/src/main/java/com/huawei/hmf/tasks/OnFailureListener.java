/* Stand-in for the HMS task framework's failure listener (HMS stand-ins answer through tasks). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
