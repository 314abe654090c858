/* Stand-in for the Zhangyue SDK's PayTask: a payment answers failed on the main thread unless standin.Billing
 * says paid (then the listener hears nothing: the store tells the game's server). */
package com.zhangyue.pay;

import android.app.Activity;

import standin.Billing;
import standin.Vendor;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public void pay(String args, final PayListener listener) {
        if (Billing.isPaid()) {
            return;
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onPayError(-1, "pay failed");
            }
        });
    }
}
