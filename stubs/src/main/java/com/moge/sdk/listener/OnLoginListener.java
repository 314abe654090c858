/* Stand-in for the Moge (leyou) SDK's OnLoginListener. */
package com.moge.sdk.listener;

public interface OnLoginListener {
    void onLoginSuccess(LoginResult result);

    void onLoginFailure(int code, String msg);
}
