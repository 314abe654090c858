/* Stand-in for the Qing SDK's PaymentCallbackInfo: a paid payment. */
package com.qingsdk.gamesdk.model;

public class PaymentCallbackInfo {
}
