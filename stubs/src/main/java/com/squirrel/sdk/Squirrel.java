/* Stand-in for the Squirrel (Songshu) game SDK: init succeeds, login signs the device's one player in
 * plainly and then reports the player's real-name state (not verified: no identity is on file here),
 * pay answers cancelled unless standin.Billing says paid, logout confirms. Callbacks come on the main thread. */
package com.squirrel.sdk;

import android.app.Activity;
import android.content.Intent;

import com.nut.android.sdk.entity.SdkConfig;
import com.sdk.model.LoginResponse;
import com.sdk.model.RealNameInfo;
import com.sdk.model.TSOrderInfo;
import com.sdk.model.TSRoleInfo;
import com.squirrel.sdk.listener.SquirrelInitListener;
import com.squirrel.sdk.listener.SquirrelLoginListener;
import com.squirrel.sdk.listener.SquirrelLogoutListener;
import com.squirrel.sdk.listener.SquirrelPayListener;
import com.squirrel.sdk.listener.SquirrelRealNameListener;
import com.squirrel.sdk.listener.SquirrelReportListener;

import standin.Billing;
import standin.Vendor;

public class Squirrel {
    private static SquirrelLogoutListener logoutListener;
    private static SquirrelRealNameListener realNameListener;

    public static void setDebug(boolean debug) {
    }

    public static void init(Activity activity, SdkConfig config, final SquirrelInitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }

    public static void addLogoutListener(SquirrelLogoutListener listener) {
        logoutListener = listener;
    }

    public static void addRealNameListener(SquirrelRealNameListener listener) {
        realNameListener = listener;
    }

    public static void login(final Activity activity, final SquirrelLoginListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                listener.onLoginSuccess(new LoginResponse(uid, Vendor.newToken(uid)));
                if (realNameListener != null) {
                    realNameListener.onRealNameResult(new RealNameInfo(0, 0, "", "", ""));
                }
            }
        });
    }

    public static void logout() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
            }
        });
    }

    public static void pay(final TSOrderInfo order, final SquirrelPayListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (Billing.isPaid()) {
                    listener.onPaySuccess(order.getCpOrderNo());
                } else {
                    listener.onPayCancel(order.getCpOrderNo());
                }
            }
        });
    }

    public static void report(TSRoleInfo role, final SquirrelReportListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess("reported");
            }
        });
    }

    public static void showToolbar() {
    }

    public static void hideToolbar() {
    }

    public static void exit() {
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

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
