/* Stand-in for the Muzhiwan SDK's controller: init succeeds, login signs the device's one player in plainly
 * (code 1, the token as message), pay is started (-1) and then answers failed (0) unless standin.Billing says paid (1).
 * Results come on the main thread. */
package com.muzhiwan.sdk.core;

import android.app.Activity;

import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import standin.Billing;
import standin.Vendor;

public class MzwSdkController {
    /** Result codes of this stand-in. */
    static final int INIT_OK = 1, LOGIN_OK = 1, LOGIN_FAILED = 0, PAY_STARTED = -1, PAY_OK = 1, PAY_FAILED = 0;
    private static final MzwSdkController INSTANCE = new MzwSdkController();
    private Activity activity;
    private String token;

    public static MzwSdkController getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int orientation, final MzwInitCallback callback) {
        this.activity = activity;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(INIT_OK, "init ok");
            }
        });
    }

    public void doLogin(final MzwLoignCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    callback.onResult(LOGIN_FAILED, "not initialized");
                    return;
                }
                token = Vendor.newToken(Vendor.playerId(activity));
                callback.onResult(LOGIN_OK, token);
            }
        });
    }

    public void doPay(final MzwOrder order, final MzwPayCallback callback) {
        final boolean ok = token != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(PAY_STARTED, order);
                callback.onResult(ok ? PAY_OK : PAY_FAILED, order);
            }
        });
    }

    public void destory() {
    }
}
