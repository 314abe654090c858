/* Stand-in for the LD (Leidian) SDK's manager: init succeeds, the login view signs the device's one player in
 * plainly, the charge view answers unpaid unless standin.Billing says paid, the exit view confirms, the user
 * grants the SDK's permissions. Code 0 = done.
 * Results come on the main thread; the float view and role reports have nothing to do. */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import standin.Billing;
import standin.Vendor;

public class LdSdkManger {
    /** Result codes of this stand-in: 0 done, 1 not done. */
    static final int OK = 0, NOT_DONE = 1;
    private static final LdSdkManger INSTANCE = new LdSdkManger();
    private String uid;

    public static LdSdkManger getInstance() {
        return INSTANCE;
    }

    public void checkUserEmpower(Activity activity, String tips, final UserEmpowerCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(true);
            }
        });
    }

    public void init(Activity activity, LdInfo info, final InitCallBack callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(OK, "init ok");
            }
        });
    }

    public void showLoginView(final Activity activity, final LoginCallBack callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                uid = Vendor.playerId(activity);
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                callback.callback(OK, uid, timestamp, Vendor.newToken(uid), "login ok");
            }
        });
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, final PayCallback callback) {
        final String payer = uid;
        final boolean ok = payer != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                callback.callback(ok ? OK : NOT_DONE, payer, timestamp, "", ok ? "paid" : "pay cancelled");
            }
        });
    }

    public void showExitView(Activity activity, final ExitCallBack callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(OK, "exit");
            }
        });
    }

    public void enterGame(Activity activity, LdGameInfo info, final EntryCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(OK, "role reported");
            }
        });
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFlowView(Activity activity) {
    }

    public void DoRelease(Activity activity) {
    }
}
