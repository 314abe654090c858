/* Stand-in for the deepsea (921) game SDK's SDKEntry: init succeeds, login signs the device's one player in
 * plainly (uid from the app's package, a new token per sign-in), pay answers unpaid unless standin.Billing
 * says paid. Callbacks come on the main thread; the lifecycle calls have nothing to do. */
package com.deepsea.sdk;

import android.app.Activity;
import android.content.Intent;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;

import standin.Billing;
import standin.Vendor;

public class SDKEntry {
    /** Result codes of this stand-in: 0 done, otherwise not. */
    static final int NOT_INITIALIZED = 1, NOT_SIGNED_IN = 2, PAY_CANCELLED = 3;

    private static final SDKEntry INSTANCE = new SDKEntry();
    private boolean initialized;
    private String uid;

    public static SDKEntry getSdkInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, boolean landscape, final InitCallback callback, boolean debug) {
        initialized = true;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(0, "init ok");
            }
        });
    }

    public void login(final Activity activity, final LoginCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onLoginFailed(NOT_INITIALIZED, "not initialized");
                    return;
                }
                uid = Vendor.playerId(activity);
                callback.onLoginSuccess(0, new LoginResult(uid, Vendor.newToken(uid)));
            }
        });
    }

    public void pay(final HashMap<String, String> payData, final PayCallback callback, Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    callback.onPayFailed(NOT_SIGNED_IN, "not signed in");
                } else if (Billing.isPaid()) {
                    callback.onPaySuccess(0, "paid " + payData.get("game_no"));
                } else {
                    callback.onPayFailed(PAY_CANCELLED, "pay cancelled");
                }
            }
        });
    }

    /** There is no account UI, so the platform never logs the player out by itself. */
    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
    }

    public void uploadUserInfo(int type, Activity activity, String roleId, String roleName, String roleLevel,
                               String serverId, String serverName, String balance, String vipLevel, String roleCreateTime) {
    }

    public void sdkOnCreate(Activity activity) {
    }

    public void sdkOnStart(Activity activity) {
    }

    public void sdkOnRestart(Activity activity) {
    }

    public void sdkOnResume(Activity activity) {
    }

    public void sdkOnPause(Activity activity) {
    }

    public void sdkOnStop(Activity activity) {
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
    }
}
