/* Stand-in for the X7 (smwl) SDK's SMInitListener: the result of SMPlatformManager.init. */
package com.smwl.smsdk.abstrat;

public interface SMInitListener {
    void onSuccess();

    void onFail(String msg);
}
