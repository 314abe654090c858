/* Stand-in for the X7 (smwl) SDK's SMPlatformManager: answers come on the main thread. Init succeeds; login
 * signs the device's one player in plainly (a token key from its id, new per sign-in); logout signs out and
 * tells the login listener; pay answers failed unless standin.Billing says paid; the exit dialog confirms.
 * Role reports and smExitCurrent have nothing to do. */
package com.smwl.smsdk.app;

import android.app.Activity;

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
    private SMLoginListener loginListener;
    private SMUserInfo user;

    public static SMPlatformManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, final SMInitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void login(final Activity activity, final SMLoginListener listener) {
        loginListener = listener;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                user = new SMUserInfo(Vendor.newToken(Vendor.playerId(activity)));
                listener.onLoginSuccess(user);
            }
        });
    }

    public void logout() {
        user = null;
        final SMLoginListener listener = loginListener;
        if (listener != null) {
            Vendor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLogoutSuccess();
                }
            });
        }
    }

    public void pay(Activity activity, final PayInfo payInfo, final SMPayListener listener) {
        final boolean paid = user != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(payInfo.game_orderid);
                } else {
                    listener.onPayFailed("pay failed");
                }
            }
        });
    }

    public void exitApp(final SMLoginOutListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.loginOutSuccess();
            }
        });
    }

    public void smAfterChooseRoleSendInfo(Activity activity, RoleInfo roleInfo) {
    }

    public void smExitCurrent() {
    }
}
