/* Stand-in for the 233 Leyuan (Meta) game SDK's PayResultCallback: the result of MetaApi.pay (0 = paid). */
package com.meta.android.mpg.payment.callback;

public interface PayResultCallback {
    void onPayResult(int code, String msg);
}
