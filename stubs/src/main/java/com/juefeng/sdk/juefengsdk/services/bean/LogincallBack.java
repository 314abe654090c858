/* Stand-in for the Juefeng game SDK's LogincallBack: the signed-in player. */
package com.juefeng.sdk.juefengsdk.services.bean;

public class LogincallBack {
    private final String userId, userName, token;

    public LogincallBack(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
