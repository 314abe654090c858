/* Stand-in for the Qing SDK's OnInitSdkListener: the result of QingSdkManager.initSdk. */
package com.qingsdk.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
