/* Stand-in for the Qing SDK's OnLoginListener: the result of the login screen. */
package com.qingsdk.gamesdk.listener;

import com.qingsdk.gamesdk.model.LoginErrorMsg;
import com.qingsdk.gamesdk.model.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
