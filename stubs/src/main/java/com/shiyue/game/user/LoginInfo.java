/* Stand-in for the Shiyue game SDK's login options (Syyx.login). */
package com.shiyue.game.user;

public class LoginInfo {
    String oritation;

    public void setOritation(String oritation) {
        this.oritation = oritation;
    }
}
