/* Stand-in for the Sogou game SDK's login listener. */
package com.sogou.game.common.callback;

import com.sogou.game.user.UserInfo;

public interface LoginListener {
    void loginSuccess(int code, UserInfo userInfo);

    void loginFail(int code, String msg);
}
