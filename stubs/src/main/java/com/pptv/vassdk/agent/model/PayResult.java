/* Stand-in for the PPTV game SDK's pay result. */
package com.pptv.vassdk.agent.model;

public class PayResult {
    public PayResult(String orderId) {
    }
}
