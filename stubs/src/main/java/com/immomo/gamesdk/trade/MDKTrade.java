/* Stand-in for the Momo game SDK's pay: answers cancelled unless standin.Billing says paid; a charge with nobody
 * signed in is refused with an MDKException. Results come on the main thread. */
package com.immomo.gamesdk.trade;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.api.MDKMomo;
import com.immomo.gamesdk.exception.MDKException;

import standin.Billing;
import standin.Vendor;

public class MDKTrade {
    private static final MDKTrade INSTANCE = new MDKTrade();

    public static MDKTrade getInstance() {
        return INSTANCE;
    }

    public void gotoPay(String productId, final String orderId, MDKTradeType type, final TradeIntentCallBack callBack,
                        final Activity activity) throws MDKException {
        if (MDKMomo.defaultMDKMomo().currentPlayer() == null) {
            throw new MDKException("not signed in");
        }
        final boolean ok = Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.doSuccess(0, new Intent().putExtra("order_id", orderId), activity);
                } else {
                    callBack.doCancel(activity);
                }
            }
        });
    }
}
