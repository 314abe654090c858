/* Stand-in for the Shiguang game SDK's login token. */
package com.shiguang.game.sdk.verify;

/**
 * Success means only that the user ID is not null.
 */
public class SGToken {
    private final String userID;
    private final String token;

    public SGToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return userID != null;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
