/* Stand-in for the Sogou game SDK's switch-user listener. */
package com.sogou.game.common.callback;

import com.sogou.game.user.UserInfo;

public interface SwitchUserListener {
    void switchSuccess(int code, UserInfo userInfo);

    void switchFail(int code, String msg);
}
