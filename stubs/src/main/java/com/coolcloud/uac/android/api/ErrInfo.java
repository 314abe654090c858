/* Stand-in for the Coolpad (coolcloud) account SDK's error of an authorization request. */
package com.coolcloud.uac.android.api;

public class ErrInfo {
    private final int error;
    private final String message;

    public ErrInfo(int error, String message) {
        this.error = error;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrInfo{" + error + ", " + message + "}";
    }
}
