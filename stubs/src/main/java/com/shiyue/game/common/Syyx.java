/* Stand-in for the Shiyue game SDK: init succeeds, login signs the device's one player in plainly (the
 * account lands in AppConfig.Account_id), payment answers with no response (not paid) unless standin.Billing
 * says paid, exit confirms with "exit". Callbacks come on the main thread; the lifecycle calls have nothing
 * to do. */
package com.shiyue.game.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.shiyue.game.config.AppConfig;
import com.shiyue.game.pay.SjyxPaymentInfo;
import com.shiyue.game.user.LoginInfo;

import java.util.HashMap;

import standin.Billing;
import standin.Vendor;

/**
 * Only success paths exist: initFail, fail and the register callbacks are never called, and
 * setUserListener drops its listener, so no logout ever arrives. Login also sets AppConfig.IsLogin
 * to 1 and reports the user name as "sy" plus the player ID, with a timestamp in whole seconds.
 */
public class Syyx {
    public static void initInterface(Activity activity, Application application, boolean debug,
                                     final InitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess("init ok");
            }
        });
    }

    public static void applicationInit(Activity activity) {
    }

    public static void setUserListener(UserApiListenerInfo listener) {
    }

    public static void login(final Activity activity, LoginInfo info, final ApiListenerInfo listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                AppConfig.Account_id = uid;
                AppConfig.IsLogin = 1;
                listener.onSuccess(new LoginMessageInfo("success", "login ok", "sy" + uid,
                        String.valueOf(System.currentTimeMillis() / 1000), Vendor.newToken(uid)));
            }
        });
    }

    public static void payment(Activity activity, final SjyxPaymentInfo info, final ApiListenerInfo listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(Billing.isPaid() ? "paid" : null);
            }
        });
    }

    public static void exit(Activity activity, final ExitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.ExitSuccess("exit");
            }
        });
    }

    public static void setExtData(Activity activity, HashMap<String, String> data, int dataType) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onstop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void applicationDestroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
