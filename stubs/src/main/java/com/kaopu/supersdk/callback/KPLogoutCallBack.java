/* Stand-in for the Kaopu super SDK's KPLogoutCallBack: a logout (true when a signed-in player was logged out). */
package com.kaopu.supersdk.callback;

public interface KPLogoutCallBack {
    void onLogout(boolean logoutStatus);
}
