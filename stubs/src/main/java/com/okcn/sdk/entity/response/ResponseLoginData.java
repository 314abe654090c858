/* Stand-in for the OKCN (keyirh) SDK's login result: the player's uid, the sign-in time and its signature. */
package com.okcn.sdk.entity.response;

public class ResponseLoginData {
    private final String uid;
    private final String time;
    private final String vsign;

    public ResponseLoginData(String uid, String time, String vsign) {
        this.uid = uid;
        this.time = time;
        this.vsign = vsign;
    }

    public String getUid() {
        return uid;
    }

    public String getTime() {
        return time;
    }

    public String getVsign() {
        return vsign;
    }

    @Override
    public String toString() {
        return "ResponseLoginData{uid=" + uid + ", time=" + time + "}";
    }
}
