/* Stand-in for the Meizu game SDK's platform: login signs the device's one player in plainly (code 0), the
 * player counts as verified and adult, pay answers cancelled (code 2) unless standin.Billing says paid (code 0), the
 * exit dialog confirms (code 1), logout succeeds. Results come on the main thread. */
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAuthInfo;

import standin.Billing;
import standin.Vendor;

public class MzGameCenterPlatform {
    /** Result codes of this stand-in. */
    static final int OK = 0, CANCELLED = 2, EXIT = 1, AUTH_WITH_AGE = 1, ADULT_AGE = 18;
    private static MzAccountInfo account;

    public static void init(Context context, String appId, String appKey) {
    }

    public static void login(final Activity activity, final MzLoginListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                account = new MzAccountInfo(uid, uid, Vendor.newToken(uid));
                listener.onLoginResult(OK, account, "login ok");
            }
        });
    }

    public static void logout(Activity activity, final MzLoginListener listener) {
        account = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(OK, null, "logout ok");
            }
        });
    }

    public static void getMzAuthInfo(Activity activity, String appId, MzAccountInfo accountInfo, final MzAuthInfoListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(AUTH_WITH_AGE, new MzAuthInfo(ADULT_AGE));
            }
        });
    }

    public static void authenticateID(Activity activity, final MzAuthenticateListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthenticateIDResult(OK, "verified");
            }
        });
    }

    public static void payOnline(Activity activity, final Bundle buyInfo, final MzPayListener listener) {
        final boolean ok = account != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(ok ? OK : CANCELLED, buyInfo, ok ? "paid" : "pay cancelled");
            }
        });
    }

    public static void exitSDK(Activity activity, final MzExitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(EXIT, "exit");
            }
        });
    }

    public static void submitRoleInfo(Activity activity, Bundle roleInfo) {
    }
}
