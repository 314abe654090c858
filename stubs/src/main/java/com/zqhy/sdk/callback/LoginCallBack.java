/* Stand-in for the ZQHY (lehihi) SDK's LoginCallBack. */
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String uid, String username, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();
}
