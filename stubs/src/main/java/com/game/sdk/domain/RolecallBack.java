/* Stand-in for the com.game.sdk channel SDK's answer to a role report: a code and a message. */
package com.game.sdk.domain;

public class RolecallBack {
    public int code;
    public String msg;

    public RolecallBack(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
