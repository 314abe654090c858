/* Stand-in for the LeTV account SDK's signed-in user. */
package com.le.accountoauth.utils;

public class LeUserInfo {
    private final String userId;
    private final String accessToken;

    public LeUserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
