/* Stand-in for the Qing SDK's PaymentErrorMsg: why a payment failed. */
package com.qingsdk.gamesdk.model;

public class PaymentErrorMsg {
    public int code;
    public String msg;
}
