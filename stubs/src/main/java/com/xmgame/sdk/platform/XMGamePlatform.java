/* Stand-in for the XMGame SDK's platform: init succeeds, login signs the device's one player in plainly,
 * a switch logs out and signs in again, pay answers unpaid unless standin.Billing says paid. Results go to the
 * listener handed to init, on the main thread. */
package com.xmgame.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.xmgame.sdk.PayParams;
import com.xmgame.sdk.UserExtraData;
import com.xmgame.sdk.verify.UToken;

import standin.Billing;
import standin.Vendor;

public class XMGamePlatform {
    /** Codes of this SDK: init 1 ok, login 4 ok, pay 10 paid. */
    static final int INIT_OK = 1, LOGIN_OK = 4, LOGOUT_OK = 0, PAID = 10, NOT_PAID = 11;
    private static final XMGamePlatform INSTANCE = new XMGamePlatform();
    private XMGameInitListener listener;
    private Context context;

    public static XMGamePlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, XMGameInitListener initListener) {
        listener = initListener;
        context = activity.getApplicationContext();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(INIT_OK, "init ok");
            }
        });
    }

    public void login(Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(context);
                listener.onLoginResult(LOGIN_OK, new UToken(uid, Vendor.newToken(uid)));
            }
        });
    }

    public void switchAccount() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout(LOGOUT_OK, "logout");
                login(null);
            }
        });
    }

    public void pay(Activity activity, PayParams params) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(Billing.isPaid() ? PAID : NOT_PAID, Billing.isPaid() ? "paid" : "pay cancelled");
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
    }
}
