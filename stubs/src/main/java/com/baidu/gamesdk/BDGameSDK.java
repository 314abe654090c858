/* Stand-in for the Baidu game SDK: init succeeds (code 0), login signs the device's one player in plainly, pay
 * answers cancelled (-30) unless standin.Billing says paid (0), the exit dialog confirms. There is no float window,
 * so the switch-account and session listeners are never called. Results come on the main thread. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import standin.Billing;
import standin.Vendor;

public class BDGameSDK {
    /** Result codes of this stand-in. */
    static final int OK = 0, NOT_SIGNED_IN = -20, PAY_CANCELLED = -30;
    private static String uid;
    private static String accessToken;

    public static void initApplication(Application application) {
    }

    public static void oldDKSdkSetting(String appId, String appKey) {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(OK, "init ok", null);
            }
        });
    }

    public static void login(final Activity activity, final IResponse<Void> response) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                uid = Vendor.playerId(activity);
                accessToken = Vendor.newToken(uid);
                response.onResponse(OK, "login ok", null);
            }
        });
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void pay(Activity activity, final PayOrderInfo order, String notifyUrl, final IResponse<PayOrderInfo> response) {
        final int code = uid == null ? NOT_SIGNED_IN : Billing.isPaid() ? OK : PAY_CANCELLED;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(code, code == OK ? "paid" : "not paid", order);
            }
        });
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onGameExit();
            }
        });
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void showFloatView(Activity activity) {
    }

    public static void closeFloatView(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
