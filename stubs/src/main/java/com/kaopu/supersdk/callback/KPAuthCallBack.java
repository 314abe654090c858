/* Stand-in for the Kaopu super SDK's KPAuthCallBack: the result of KPSuperSDK.auth. */
package com.kaopu.supersdk.callback;

public interface KPAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
