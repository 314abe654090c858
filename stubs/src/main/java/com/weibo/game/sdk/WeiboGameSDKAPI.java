/* Stand-in for the Weibo game SDK's API: login signs the device's one player in plainly, pay answers
 * cancelled unless standin.Billing says paid, exit confirms. Result types: 1 success, 3 cancel. Callbacks come
 * on the main thread. */
package com.weibo.game.sdk;

import android.app.Activity;

import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import standin.Billing;
import standin.Vendor;

public class WeiboGameSDKAPI {
    static final int SUCCESS = 1, CANCEL = 3;
    private static String appKey;

    public static void init(Activity activity) {
        appKey = activity.getPackageName();
    }

    public static void login(final Activity activity, final SinaGameCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String suid = Vendor.playerId(activity);
                callBack.onResult(SUCCESS, new SinaUser(suid, "weibo" + suid, appKey, "device-" + suid, Vendor.newToken(suid)));
            }
        });
    }

    public static void logout(Activity activity) {
    }

    public static void pay(Activity activity, int amount, String subject, String description, final String extra,
                           final SinaGameCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (Billing.isPaid()) {
                    callBack.onResult(SUCCESS, extra);
                } else {
                    callBack.onResult(CANCEL, "pay cancelled");
                }
            }
        });
    }

    public static void exit(Activity activity, final SinaGameCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(SUCCESS, "exit");
            }
        });
    }
}
