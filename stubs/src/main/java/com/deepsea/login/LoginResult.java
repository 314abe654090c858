/* Stand-in for the deepsea (921) game SDK's LoginResult: the signed-in player's uid and token. */
package com.deepsea.login;

public class LoginResult {
    private final String uid, token;

    public LoginResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
