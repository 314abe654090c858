/* Stand-in for the U8 SDK's UToken: the signed-in player's id, name and token. */
package com.u8.sdk.verify;

public class UToken {
    private final int userID;
    private final String username, token;

    public UToken(int userID, String username, String token) {
        this.userID = userID;
        this.username = username;
        this.token = token;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
