/* Stand-in for the Kaopu super SDK's KPSuperSDK: auth (init) succeeds; login signs the device's one player
 * in plainly (id from the app's package); logoutAccount signs out and tells the registered logout callback;
 * pay answers unpaid (cancel) unless standin.Billing says paid; the exit dialog confirms. Callbacks come on
 * the main thread; role uploads and lifecycle calls have nothing to do. */
package com.kaopu.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.util.HashMap;

import standin.Billing;
import standin.Vendor;

public class KPSuperSDK {
    private static String gameName;
    private static UserInfo user;
    private static KPLogoutCallBack logoutCallBack;

    public static void auth(Activity activity, HashMap<String, String> params, final KPAuthCallBack callBack) {
        gameName = params.get("gameName");
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAuthSuccess();
            }
        });
    }

    public static String getGameName() {
        return gameName;
    }

    public static void registerLogoutCallBack(KPLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static void login(final Activity activity, final KPLoginCallBack callBack, String extra) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String id = Vendor.playerId(activity);
                user = new UserInfo(id, "kp" + id);
                callBack.onLoginSuccess(user);
            }
        });
    }

    public static boolean isLogin() {
        return user != null;
    }

    public static void logoutAccount() {
        final boolean wasSignedIn = user != null;
        user = null;
        final KPLogoutCallBack callBack = logoutCallBack;
        if (callBack != null) {
            Vendor.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLogout(wasSignedIn);
                }
            });
        }
    }

    public static void pay(Activity activity, PayParams params, String extra, final KPPayCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callBack.onPayFailed();
                } else if (Billing.isPaid()) {
                    callBack.onPaySuccess();
                } else {
                    callBack.onPayCancel();
                }
            }
        });
    }

    public static void exitGame(Activity activity, final KPExitCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.exitSuccess();
            }
        });
    }

    public static void upLoadUserGameData(Activity activity, UpLoadData data, int type) {
    }

    public static void onProxyAttachBaseContext(Context base) {
    }

    public static void onProxyCreate() {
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

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
