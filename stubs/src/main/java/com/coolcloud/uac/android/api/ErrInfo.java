/* Stand-in for the Coolpad (coolcloud) account SDK's error of an authorization request. */
package com.coolcloud.uac.android.api;

public class ErrInfo {
    public ErrInfo(int error, String message) {
    }
}
