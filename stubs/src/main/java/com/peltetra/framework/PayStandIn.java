// Stand-in for an outside IAP (billing) plug-in that RSDK loads. It answers every payment
// UNPAID (code 1); only a test's own call to setPaid(true) makes it answer paid (code 0).
package com.peltetra.framework;

import android.content.Context;

import java.util.Map;

public class PayStandIn {
    private static boolean sPaid = false;
    private static int sOrders = 0;
    private String mOrderId = "";

    public PayStandIn(Context context) {
        PluginWrapper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                IAPWrapper.onPayResult(PayStandIn.this, 5, "pay init success");
            }
        });
    }

    /** For tests only. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void payForProduct(Map<String, String> productInfo) {
        sOrders++;
        mOrderId = "SO" + sOrders + "-" + productInfo.get("productId");
        PluginWrapper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (sPaid) {
                    IAPWrapper.onPayResult(PayStandIn.this, 0, mOrderId);
                } else {
                    IAPWrapper.onPayResult(PayStandIn.this, 1, "unpaid " + mOrderId);
                }
            }
        });
    }

    public String getOrderId() {
        return mOrderId;
    }
}
