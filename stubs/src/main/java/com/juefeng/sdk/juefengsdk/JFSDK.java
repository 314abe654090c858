/* Stand-in for the Juefeng game SDK's JFSDK: every answer goes to the SDKEventListener given to init, on
 * the main thread. Init succeeds; login signs the device's one player in plainly (id from the app's
 * package, a new token per sign-in); an account switch asks the game to log in again; pay answers unpaid
 * unless standin.Billing says paid; the exit dialog confirms. Float view, role sync and lifecycle calls
 * have nothing to do. */
package com.juefeng.sdk.juefengsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.juefeng.sdk.juefengsdk.interf.SDKEventListener;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

import java.util.HashMap;

import standin.Billing;
import standin.Vendor;

public class JFSDK {
    /** Failure codes of this stand-in. */
    static final int NOT_SIGNED_IN = 2, PAY_CANCELLED = 3;

    private static final JFSDK INSTANCE = new JFSDK();
    private SDKEventListener listener;
    private String userId;

    public static JFSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, final SDKEventListener listener, boolean landscape) {
        this.listener = listener;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess("init", false);
            }
        });
    }

    public void doLogin(final Activity activity) {
        final SDKEventListener l = listener;
        if (l == null) {
            return;
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                userId = Vendor.playerId(activity);
                l.onLoginSuccess(new LogincallBack(userId, "jf" + userId, Vendor.newToken(userId)));
            }
        });
    }

    public void switchAccount(Activity activity) {
        final SDKEventListener l = listener;
        if (l == null) {
            return;
        }
        userId = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                l.onGameSwitchAccount();
            }
        });
    }

    public void showPay(Activity activity, String productName, String description, String amountYuan, String serverId,
                        String roleId, String extra, String orderId) {
        final SDKEventListener l = listener;
        if (l == null) {
            return;
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    l.onPayFaildCallback(new PayFaildInfo(NOT_SIGNED_IN, "not signed in"));
                } else if (Billing.isPaid()) {
                    l.onPaySuccessCallback(new PaySuccessInfo());
                } else {
                    l.onPayFaildCallback(new PayFaildInfo(PAY_CANCELLED, "pay cancelled"));
                }
            }
        });
    }

    public void exitLogin(Activity activity) {
        final SDKEventListener l = listener;
        if (l == null) {
            return;
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                l.onExit("exit");
            }
        });
    }

    public void showFloatView(Activity activity) {
    }

    public void syncInfo(HashMap<String, String> roleInfo, int type) {
    }

    public void appAttachBaseContext(Context base) {
    }

    public void appOnCreate(Application application, Context context) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
