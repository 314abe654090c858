/* Stand-in for the x7 (smwl) SDK's init listener. */
package com.smwl.smsdk.abstrat;

public interface SMInitListener {
    void onSuccess();

    void onFail(String failMsg);
}
