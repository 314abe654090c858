/* Stand-in for the Kaopu super SDK's UserInfo: the signed-in player. */
package com.kaopu.supersdk.model;

public class UserInfo {
    private final String userId, username;

    public UserInfo(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public static String getDeprecatedUserID(UserInfo info) {
        return info.userId;
    }

    public String getUsername() {
        return username;
    }
}
