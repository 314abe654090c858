/* Stand-in for the LD (Leidian) SDK's exit view callback (code 0 = exit). */
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int code, String msg);
}
