/* Stand-in for the 233 Leyuan (Meta) game SDK's MetaApi: init succeeds when an app key is given, login
 * signs the device's one player in plainly (uid from the app's package, a new sid per sign-in), pay answers
 * unpaid unless standin.Billing says paid. Callbacks come on the main thread. */
package com.meta.android.mpg.common;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;
import com.meta.android.mpg.payment.model.PayInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.Billing;
import standin.Vendor;

public class MetaApi {
    /** Result codes of this stand-in. */
    static final int NOT_INITIALIZED = 1, PAY_CANCELLED = 2;

    private static Application application;
    private static UserInfo user;
    private static final Set<AccountChangedListener> accountListeners = new CopyOnWriteArraySet<>();

    public static void initMetaSdk(final Application app, final String appKey, final InitCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey)) {
                    callback.onInitializeFail(NOT_INITIALIZED, "appKey empty");
                    return;
                }
                application = app;
                callback.onInitializeSuccess();
            }
        });
    }

    public static void login(Activity activity, final LoginResultCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (application == null) {
                    callback.loginFail(NOT_INITIALIZED, "not initialized");
                    return;
                }
                UserInfo u = new UserInfo();
                u.uid = Vendor.playerId(application);
                u.sid = Vendor.newToken(u.uid);
                u.userName = "233player" + u.uid;
                user = u;
                callback.loginSuccess(u);
            }
        });
    }

    public static void pay(Activity activity, final PayInfo payInfo, final PayResultCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (user != null && Billing.isPaid()) {
                    callback.onPayResult(0, "paid " + payInfo.cpOrderId);
                } else {
                    callback.onPayResult(PAY_CANCELLED, "pay cancelled");
                }
            }
        });
    }

    public static void registerAccountChangedListener(AccountChangedListener listener) {
        accountListeners.add(listener);
    }

    public static void unregisterAccountChangedListener(AccountChangedListener listener) {
        accountListeners.remove(listener);
    }
}
