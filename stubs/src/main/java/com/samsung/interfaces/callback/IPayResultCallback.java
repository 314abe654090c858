/* Stand-in for the Samsung game pay SDK's IPayResultCallback: the result of IAppPay.startPay (0 = paid). */
package com.samsung.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
