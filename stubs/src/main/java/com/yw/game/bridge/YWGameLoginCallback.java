/* Stand-in for the YW game SDK's login callback (an empty token: not signed in). */
package com.yw.game.bridge;

public interface YWGameLoginCallback {
    void loginResultCallBack(String token);
}
