/* Stand-in for the YinHu (Songshu YHSDK) game SDK's pay plug-in: answers unpaid (onResult 11) unless standin.Billing
 * says paid (onResult 10). Callbacks come on the main thread. */
package com.songshu.sdk.plugin;

import com.songshu.sdk.YHPayParams;
import com.songshu.sdk.YHSDK;

import standin.Billing;
import standin.Vendor;

public class YinHuPay {
    private static final YinHuPay INSTANCE = new YinHuPay();

    public static YinHuPay getInstance() {
        return INSTANCE;
    }

    public void pay(YHPayParams params) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                YHSDK.getInstance().getSDKListener().onResult(Billing.isPaid() ? 10 : 11, Billing.isPaid() ? "paid" : "pay cancelled");
            }
        });
    }
}
