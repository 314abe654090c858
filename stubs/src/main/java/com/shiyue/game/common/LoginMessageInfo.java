/* Stand-in for the Shiyue game SDK's login result. */
package com.shiyue.game.common;

/**
 * Holds the constructor's five strings, returned unchanged by the getters.
 */
public class LoginMessageInfo {
    private final String result, message, userName, timestamp, token;

    public LoginMessageInfo(String result, String message, String userName, String timestamp, String token) {
        this.result = result;
        this.message = message;
        this.userName = userName;
        this.timestamp = timestamp;
        this.token = token;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }
}
