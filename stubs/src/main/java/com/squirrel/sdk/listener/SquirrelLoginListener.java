/* Stand-in for the Squirrel (Songshu) game SDK's login listener. */
package com.squirrel.sdk.listener;

import com.sdk.model.LoginResponse;

public interface SquirrelLoginListener {
    void onLoginSuccess(LoginResponse loginResponse);

    void onLoginFailure(String msg);
}
