/* Stand-in for the Qing SDK's OnLogoutListener: the player signed out (an account switch). */
package com.qingsdk.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
