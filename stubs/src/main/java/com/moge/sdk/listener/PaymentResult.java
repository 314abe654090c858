/* Stand-in for the Moge (leyou) SDK's pay result. */
package com.moge.sdk.listener;

public class PaymentResult {
    public PaymentResult(String money) {
    }
}
