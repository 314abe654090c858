/* Stand-in for the Momoyu (ss union game) SDK's VGamePay and its no-account pay service: pay answers
 * unpaid (a cancel code) unless standin.Billing says paid. The callback comes on the main thread. */
package com.ss.union.game.sdk.v.pay;

import com.ss.union.game.sdk.pay.callback.LGPayCallback;

import standin.Billing;
import standin.Vendor;

public class VGamePay {
    private static final PayNoAccountService SERVICE = new PayNoAccountService();

    public static PayNoAccountService getPayNoAccountService() {
        return SERVICE;
    }

    public static class PayNoAccountService {
        /** Result codes of this stand-in: 0 paid, otherwise not. */
        static final int PAY_CANCELLED = 1, NO_TOKEN = 2;

        public void tryPayNoAccount(final String token, final String orderId, String productName, long productCount,
                                    String productId, String payload, String productInfo, long time, int timeout,
                                    String signature, final LGPayCallback callback) {
            Vendor.post(new Runnable() {
                @Override
                public void run() {
                    if (token == null || token.isEmpty()) {
                        callback.onPayResult(NO_TOKEN, "no token");
                    } else if (Billing.isPaid()) {
                        callback.onPayResult(0, "paid " + orderId);
                    } else {
                        callback.onPayResult(PAY_CANCELLED, "pay cancelled");
                    }
                }
            });
        }
    }
}
