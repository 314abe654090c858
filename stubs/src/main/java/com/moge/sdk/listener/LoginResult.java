/* Stand-in for the Moge (leyou) SDK's login result. */
package com.moge.sdk.listener;

public class LoginResult {
    public final String username;
    public final String memkey;
    public final String logintime;
    public final String sign;

    public LoginResult(String username, String memkey, String logintime, String sign) {
        this.username = username;
        this.memkey = memkey;
        this.logintime = logintime;
        this.sign = sign;
    }
}
