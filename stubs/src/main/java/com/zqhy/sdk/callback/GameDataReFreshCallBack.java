/* Stand-in for the ZQHY (lehihi) SDK's GameDataReFreshCallBack. */
package com.zqhy.sdk.callback;

public interface GameDataReFreshCallBack {
    void reFreshOk();

    void reFreshFailure(String msg);
}
