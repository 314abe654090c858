/* Stand-in for the Coolpad pay SDK: a charge is answered unpaid (status 1) unless standin.Billing says paid.
 * Answers come on the main thread. */
package com.yulong.android.paysdk.api;

import android.app.Activity;

import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;

import standin.Billing;
import standin.Vendor;

public class CoolpayApi {
    public static void startPay(Activity activity, String payParams, final IPayResult result) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                result.onResult(new CoolPayResult(Billing.isPaid() ? 0 : 1));
            }
        });
    }
}
