/* Stand-in for the LD (Leidian) SDK's LoginCallBack (code 0 = done). */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String desc);
}
