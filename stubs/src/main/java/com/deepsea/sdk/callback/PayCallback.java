/* Stand-in for the deepsea (921) game SDK's PayCallback: the result of SDKEntry.pay. */
package com.deepsea.sdk.callback;

public interface PayCallback {
    void onPaySuccess(int code, String msg);

    void onPayFailed(int code, String msg);

    void onPayError(String msg);
}
