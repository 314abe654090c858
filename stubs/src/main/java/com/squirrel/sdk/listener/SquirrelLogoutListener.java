/* Stand-in for the Squirrel (Songshu) game SDK's logout listener. */
package com.squirrel.sdk.listener;

public interface SquirrelLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure(String msg);
}
