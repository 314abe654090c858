/* Stand-in for the LD (Leidian) SDK's InitCallBack (code 0 = done). */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void callback(int code, String desc);
}
