/* Stand-in for the YL (Youlong) super SDK: auth (init) succeeds, login signs the device's one player in
 * plainly, logout reaches the registered logout callback, pay answers cancelled unless standin.Billing
 * says paid, exit confirms. Callbacks come on the main thread; the lifecycle calls have nothing to do. */
package com.ylwl.supersdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import standin.Billing;
import standin.Vendor;

public class YLSuperSDK {
    private static YLLogoutCallBack logoutCallBack;

    public static void appAttachBaseContext(Context base) {
    }

    public static void appOnCreate(Application application) {
    }

    public static void auth(Activity activity, String params, final YLAuthCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAuthSuccess();
            }
        });
    }

    public static void registerLogoutCallBack(YLLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static void login(final Activity activity, final YLLoginCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String name = "yl" + Vendor.playerId(activity);
                callBack.onLoginSuccess(new UserInfo(name, Vendor.newToken(name)));
            }
        });
    }

    public static void logoutAccount() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (logoutCallBack != null) {
                    logoutCallBack.onLogout();
                }
            }
        });
    }

    public static void pay(Activity activity, PayParams params, final YLPayCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (Billing.isPaid()) {
                    callBack.onPaySuccess();
                } else {
                    callBack.onPayCancel();
                }
            }
        });
    }

    public static void exit(Activity activity, final YLExitCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onExit();
            }
        });
    }

    public static void setUserGameRole(Activity activity, String roleName, String serverName, String serverId,
                                       String roleLevel, String roleId, int level) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
