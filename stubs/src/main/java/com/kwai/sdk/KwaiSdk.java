/* Stand-in for the Kuaishou (Kwai) game SDK's entry point: init succeeds, login signs the device's one player in
 * plainly, pay answers unpaid unless standin.Billing says paid, logoff succeeds, the exit dialog confirms. Results come
 * on the main thread; float view, permissions and lifecycle calls have nothing to do. */
package com.kwai.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.kwai.sdk.callback.KwaiSdkCallback;
import com.kwai.sdk.combus.init.KwaiInitListener;
import com.kwai.sdk.subbus.account.login.bean.AccountModel;
import com.kwai.sdk.subbus.pay.model.KwaiPayInfo;

import standin.Billing;
import standin.Vendor;

public class KwaiSdk {
    /** Failure code of this stand-in: not initialised / not signed in. */
    static final int NOT_READY = 1;
    private static Application application;
    private static String uid;

    public static void init(KwaiSdkInitConfig config) {
        application = config.application;
        final KwaiInitListener listener = config.initListener;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(getChannel());
            }
        });
    }

    public static String getChannel() {
        return "kwai";
    }

    public static void login(final OnLoginResultListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (application == null) {
                    listener.onFail(NOT_READY);
                    return;
                }
                uid = Vendor.playerId(application);
                listener.onSuccess(new AccountModel(uid, Vendor.newToken(uid)));
            }
        });
    }

    public static void logoff(final OnLogoffResultListener listener) {
        uid = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void pay(KwaiPayInfo payInfo, final KwaiPayResultListener listener) {
        final boolean ok = uid != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onPaySucceed(new KwaiPayResultListener.DataSucceed());
                } else {
                    listener.onPayFailed(new KwaiPayResultListener.DataFailed(NOT_READY, "pay cancelled"));
                }
            }
        });
    }

    public static void exitApp(final OnExitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    public static void setPrivacyAgree() {
    }

    public static void setCallback(KwaiSdkCallback callback) {
    }

    public static void setupPermissionDelegate(PermissionRequestDelegate delegate) {
    }

    public static void setSplashActivityName(String name) {
    }

    public static void showFloatView() {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
