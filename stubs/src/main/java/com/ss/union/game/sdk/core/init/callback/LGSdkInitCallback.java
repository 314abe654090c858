/* Stand-in for the Momoyu (ss union game) SDK's LGSdkInitCallback: the result of VGameCore.init. */
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String deviceId, String installId, String ssId, String uuId);

    void onInitFailed(int code, String msg);
}
