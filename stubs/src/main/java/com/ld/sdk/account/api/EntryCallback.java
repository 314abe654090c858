/* Stand-in for the LD (Leidian) SDK's EntryCallback (code 0 = done). */
package com.ld.sdk.account.api;

public interface EntryCallback {
    void callback(int code, String desc);
}
