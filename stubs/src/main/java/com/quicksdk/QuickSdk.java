/* Stand-in for QuickSDK: init succeeds when a product code is given, login signs the device's one player in
 * plainly (a new token per sign-in), pay answers cancelled unless standin.Billing says paid, logout tells the
 * logout notifier, exit confirms. Answers come on the main thread. */
package com.quicksdk;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import standin.Billing;
import standin.Vendor;

public class QuickSdk {
    private static boolean initialized;
    private static UserInfo user;
    private static LogoutNotifier logoutNotifier;

    public static void init(Activity activity, final String productCode, String productKey, final InitNotifier notifier) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(productCode)) {
                    notifier.onFailed("no product code", "");
                    return;
                }
                initialized = true;
                notifier.onSuccess();
            }
        });
    }

    public static void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public static void login(final Activity activity, final LoginNotifier notifier) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    notifier.onFailed("not initialized", "");
                    return;
                }
                String uid = Vendor.playerId(activity);
                user = new UserInfo(uid, "quick" + uid, Vendor.newToken(uid));
                notifier.onSuccess(user);
            }
        });
    }

    public static void logout(Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                user = null;
                if (logoutNotifier != null) {
                    logoutNotifier.onSuccess();
                }
            }
        });
    }

    public static void pay(Activity activity, final String cpOrderId, int amount, String goodsName, final PayNotifier notifier) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (user != null && Billing.isPaid()) {
                    notifier.onSuccess("Q" + cpOrderId, cpOrderId, "");
                } else {
                    notifier.onCancel(cpOrderId);
                }
            }
        });
    }

    public static void exit(Activity activity, final ExitNotifier notifier) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                notifier.onSuccess();
            }
        });
    }
}
