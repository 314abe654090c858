/* Stand-in for the PPTV game SDK's pay result. */
package com.pptv.vassdk.agent.model;

public class PayResult {
    public final String orderId;

    public PayResult(String orderId) {
        this.orderId = orderId;
    }
}
