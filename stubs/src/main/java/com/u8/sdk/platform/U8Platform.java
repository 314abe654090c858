/* Stand-in for the U8 SDK's U8Platform: every answer goes to the U8InitListener given to init, on the main
 * thread. Init succeeds (1); login signs the device's one player in plainly (4, id from the app's package,
 * a new token per sign-in); logout signs out and says so; pay answers unpaid (11) unless standin.Billing
 * says paid (10); role data has nothing to do. */
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import standin.Billing;
import standin.Vendor;

public class U8Platform {
    private static final U8Platform INSTANCE = new U8Platform();
    private U8InitListener listener;
    private UToken user;

    public static U8Platform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, final U8InitListener listener) {
        this.listener = listener;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(1, "init success");
            }
        });
    }

    public void login(final Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String id = Vendor.playerId(activity);
                user = new UToken(Integer.parseInt(id), "u8" + id, Vendor.newToken(id));
                listener.onLoginResult(4, user);
            }
        });
    }

    public void logout() {
        user = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void pay(Activity activity, PayParams params) {
        final boolean paid = user != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(paid ? 10 : 11, paid ? "pay success" : "pay failed");
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
    }
}
