/* Stand-in for the YL (Youlong) super SDK's signed-in user. */
package com.ylwl.supersdk.model.params;

public class UserInfo {
    private final String userName;
    private final String token;

    public UserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
