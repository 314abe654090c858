/* Stand-in for the LB SDK's pay plug-in: answers unpaid (code 0) unless standin.Billing says paid (code 1). */
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;

import standin.Billing;
import standin.Vendor;

public class LBPay {
    private static final LBPay INSTANCE = new LBPay();

    public static LBPay getInstance() {
        return INSTANCE;
    }

    public void pay(PayParams params) {
        final boolean ok = LBUser.getInstance().isLoggedIn() && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                LBSDK.getInstance().getListener().onPayResult(ok ? new Response(1, "paid") : new Response(0, "pay cancelled"));
            }
        });
    }
}
