/* Stand-in for the YW game SDK: init succeeds, login signs the device's one player in plainly (a token),
 * logout succeeds, charge answers unpaid unless standin.Billing says paid. Callbacks come on the main thread. */
package com.yw.game.bridge;

import android.app.Activity;
import android.content.Context;

import standin.Billing;
import standin.Vendor;

public class YWGameSDK {
    private static Context context;

    public static void initSDK(Activity activity, String appId, final IInitCallback callback) {
        context = activity.getApplicationContext();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.initCompleted(true);
            }
        });
    }

    public static void login(final YWGameLoginCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.loginResultCallBack(Vendor.newToken(Vendor.playerId(context)));
            }
        });
    }

    public static void logout(final YWGameLogoutCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.logoutSuccessed();
            }
        });
    }

    public static void charge(String serverId, int amount, String extra, String productName, String orderId,
                              final YWGameOnlineChargeCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.rechargeCallBack(Billing.isPaid() ? 1 : 0);
            }
        });
    }

    public static void setServerId(String serverId, String userId) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onDestroy() {
    }
}
