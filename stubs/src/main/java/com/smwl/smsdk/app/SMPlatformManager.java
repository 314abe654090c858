/* Stand-in for the x7 (smwl) SDK's SMPlatformManager: init succeeds when an app key is given; login signs
 * the device's one player in plainly (a new token per sign-in) and keeps the listener, through which logout
 * answers; pay answers failed ("unpaid") unless standin.Billing says paid; the exit dialog confirms.
 * Every answer is posted on the main thread. */
package com.smwl.smsdk.app;

import android.app.Activity;
import android.util.Log;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.RoleInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import standin.Billing;
import standin.Vendor;

public class SMPlatformManager {
    private static final SMPlatformManager INSTANCE = new SMPlatformManager();

    private boolean initialised;
    private String token;
    private SMLoginListener loginListener;

    public static SMPlatformManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, final SMInitListener listener) {
        initialised = appKey != null && !appKey.isEmpty();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (initialised) {
                    listener.onSuccess();
                } else {
                    listener.onFail("no app key");
                }
            }
        });
    }

    public void login(Activity activity, final SMLoginListener listener) {
        loginListener = listener;
        final String newToken = initialised ? Vendor.newToken(Vendor.playerId(activity)) : null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (newToken == null) {
                    listener.onLoginFailed("not initialised");
                    return;
                }
                token = newToken;
                listener.onLoginSuccess(new SMUserInfo(newToken));
            }
        });
    }

    public void logout() {
        final SMLoginListener listener = loginListener;
        if (token == null || listener == null) {
            return;
        }
        token = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogoutSuccess();
            }
        });
    }

    public void pay(Activity activity, final PayInfo payInfo, final SMPayListener listener) {
        final boolean paid = token != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(payInfo.game_orderid);
                } else {
                    listener.onPayFailed(token == null ? "not signed in" : "unpaid");
                }
            }
        });
    }

    public void smAfterChooseRoleSendInfo(Activity activity, RoleInfo roleInfo) {
        Log.d("SMPlatformManager", "role reported");
    }

    public void exitApp(final SMLoginOutListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.loginOutSuccess();
            }
        });
    }

    /** Closes the SDK's own views of the current session. */
    public void smExitCurrent() {
        loginListener = null;
    }
}
