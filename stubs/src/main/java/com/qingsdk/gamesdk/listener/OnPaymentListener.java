/* Stand-in for the Qing SDK's OnPaymentListener: the result of QingSdkManager.showPay. */
package com.qingsdk.gamesdk.listener;

import com.qingsdk.gamesdk.model.PaymentCallbackInfo;
import com.qingsdk.gamesdk.model.PaymentErrorMsg;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo info);

    void paymentError(PaymentErrorMsg error);
}
