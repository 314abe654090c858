/* Stand-in for the Moge (leyou) SDK's OnUserLogoutListener. */
package com.moge.sdk.listener;

public interface OnUserLogoutListener {
    void onLogoutSuccess(int code, String msg);

    void onLogoutFailure(int code, String msg);
}
