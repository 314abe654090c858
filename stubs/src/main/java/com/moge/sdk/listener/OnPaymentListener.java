/* Stand-in for the Moge (leyou) SDK's OnPaymentListener. */
package com.moge.sdk.listener;

public interface OnPaymentListener {
    void onPaySuccess(PaymentResult result);

    void onPayFailure(int code, String money, String msg);
}
