/* Stand-in for the Lenovo game SDK's entry point: auto login signs the device's one player in plainly (the
 * result is a token), pay answers cancelled (1003) unless standin.Billing says paid (1001), the quit dialog confirms.
 * Results come on the main thread. */
package com.lenovo.lsf.gamesdk;

import android.app.Activity;

import standin.Billing;
import standin.Vendor;

public class LenovoGameApi {
    /** Pay results: done, cancelled. */
    static final int PAY_SUCCESS = 1001, PAY_CANCEL = 1003;
    private static String token;

    public static void doInit(Activity activity, String appId) {
    }

    public static void doAutoLogin(final Activity activity, final IAuthResult result) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                token = Vendor.newToken(Vendor.playerId(activity));
                result.onFinished(true, token);
            }
        });
    }

    public static void doPay(Activity activity, String appKey, final GamePayRequest request, final IPayResult result) {
        final boolean ok = token != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                result.onPayResult(ok ? PAY_SUCCESS : PAY_CANCEL, request.getParam("exorderno"), ok ? "paid" : "pay cancelled");
            }
        });
    }

    public static void doQuit(Activity activity, final IAuthResult result) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                result.onFinished(true, "quit");
            }
        });
    }
}
