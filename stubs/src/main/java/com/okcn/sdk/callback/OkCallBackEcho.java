/* Stand-in for the OKCN (keyirh) SDK's result callback. */
package com.okcn.sdk.callback;

public interface OkCallBackEcho<T> {
    void onSuccess(T result);

    void onFail();
}
