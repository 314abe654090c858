/* Stand-in for the YW game SDK's logout callback. */
package com.yw.game.bridge;

public interface YWGameLogoutCallback {
    void logoutSuccessed();

    void logoutError(String error);

    void logoutCanceled();
}
