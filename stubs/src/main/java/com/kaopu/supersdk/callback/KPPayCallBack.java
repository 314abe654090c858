/* Stand-in for the Kaopu super SDK's KPPayCallBack: the result of KPSuperSDK.pay. */
package com.kaopu.supersdk.callback;

public interface KPPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
