/* Stand-in for the iQiyi game platform SDK's account listener (sign-in, switch, logout, exit). */
package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

public interface LoginListener {
    void changeAccountCancle();

    void exitGame();

    void loginResult(int returnCode, GameUser user);

    void logout();
}
