/* Stand-in for the Samsung game pay SDK's IAppPay: login signs the device's one player in plainly (a new
 * token per sign-in, the id from the app's package); pay answers unpaid unless standin.Billing says paid,
 * and a paid answer carries a sign value that IAppPayOrderUtils.checkPayResult accepts. Callbacks come on
 * the main thread. */
package com.samsung.sdk.main;

import android.app.Activity;
import android.text.TextUtils;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;

import java.util.HashMap;
import java.util.Map;

import standin.Billing;
import standin.Vendor;

public class IAppPay {
    /** Result codes of this stand-in: 0 paid, otherwise not. */
    static final int PAY_CANCELLED = 2, NOT_INITIALIZED = 3;

    private static String appId;

    public static void init(Activity activity, int orientation, String appId, String acid) {
        IAppPay.appId = appId;
    }

    public static void startLogin(Activity activity, final String loginParams, final ILoginResultCallback callback) {
        final String playerId = Vendor.playerId(activity);
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || TextUtils.isEmpty(loginParams)) {
                    callback.onFaild(String.valueOf(NOT_INITIALIZED), "not initialized");
                    return;
                }
                Map<String, String> infos = new HashMap<>();
                infos.put("userid", playerId);
                callback.onSuccess(Vendor.newToken(playerId), infos);
            }
        });
    }

    public static void startPay(Activity activity, String loginParams, final String transdata, final IPayResultCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    callback.onPayResult(NOT_INITIALIZED, null, "not initialized");
                } else if (Billing.isPaid()) {
                    callback.onPayResult(0, IAppPayOrderUtils.signPaid(transdata), "paid");
                } else {
                    callback.onPayResult(PAY_CANCELLED, null, "pay cancelled");
                }
            }
        });
    }
}
