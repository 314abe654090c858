/* Stand-in for the ZQHY (lehihi) SDK's ExitCallBack. */
package com.zqhy.sdk.callback;

public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}
