/* Stand-in for the Juefeng game SDK's PayFaildInfo: why a pay failed. */
package com.juefeng.sdk.juefengsdk.services.bean;

public class PayFaildInfo {
    private final int code;
    private final String msg;

    public PayFaildInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
