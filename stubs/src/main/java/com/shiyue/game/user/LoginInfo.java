/* Stand-in for the Shiyue game SDK's login options (Syyx.login). */
package com.shiyue.game.user;

public class LoginInfo {
    public void setOritation(String oritation) {
    }
}
