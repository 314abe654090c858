/* Stand-in for YSDK's login controller: the game tells it that its own login finished. */
package com.tencent.ysdk.framework.login;

public class IYsdkLoginController {
    public void onGameLoginSuccess() {
    }
}
