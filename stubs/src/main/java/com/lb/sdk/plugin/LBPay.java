/* Stand-in for the LB SDK's pay plug-in: answers unpaid (code 0) unless a test sets paid (code 1). */
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;

import standin.Vendor;

public class LBPay {
    private static final LBPay INSTANCE = new LBPay();
    private static volatile boolean paid;

    public static LBPay getInstance() {
        return INSTANCE;
    }

    /** Only tests call this: whether the next charges get paid. */
    public static void setPaid(boolean willPay) {
        paid = willPay;
    }

    public void pay(PayParams params) {
        final boolean ok = LBUser.getInstance().isLoggedIn() && paid;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                LBSDK.getInstance().getListener().onPayResult(ok ? new Response(1, "paid") : new Response(0, "pay cancelled"));
            }
        });
    }
}
