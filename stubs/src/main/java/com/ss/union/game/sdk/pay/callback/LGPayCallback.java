/* Stand-in for the Momoyu (ss union game) SDK's LGPayCallback: the result of a pay (0 = paid). */
package com.ss.union.game.sdk.pay.callback;

public interface LGPayCallback {
    void onPayResult(int resultCode, String message);
}
