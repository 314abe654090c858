/* Stand-in for the ZQHY (lehihi) SDK's PayCallBack. */
package com.zqhy.sdk.callback;

public interface PayCallBack {
    void onPaySuccess(String msg);

    void onPayFailure(String msg);

    void onPayCancel();
}
