/* Stand-in for the OKCN (keyirh) common SDK's entry point: init succeeds, login signs the device's one player in
 * plainly, pay answers unpaid unless standin.Billing says paid, logout succeeds. Callbacks come on the main thread;
 * the lifecycle calls have nothing to do. */
package com.okcn.common;

import android.app.Activity;
import android.content.Intent;

import com.okcn.sdk.callback.OkCallBackEcho;
import com.okcn.sdk.entity.OkInitEntity;
import com.okcn.sdk.entity.OkPayEntity;
import com.okcn.sdk.entity.OkRoleEntity;
import com.okcn.sdk.entity.response.ResponseLoginData;

import standin.Billing;
import standin.Vendor;

public class OkCommonSdk {
    private static final OkCommonSdk INSTANCE = new OkCommonSdk();
    private String uid;

    public static OkCommonSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, OkInitEntity entity, final OkCallBackEcho<Void> callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    public void setLogoutListener(Activity activity, OkCallBackEcho<Void> listener) {
    }

    public void login(final Activity activity, final OkCallBackEcho<ResponseLoginData> callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                uid = Vendor.playerId(activity);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                callback.onSuccess(new ResponseLoginData(uid, time, Vendor.newToken(uid)));
            }
        });
    }

    public void logOut(Activity activity, final OkCallBackEcho<Void> callback) {
        uid = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    public void pay(Activity activity, OkPayEntity entity, final OkCallBackEcho<Void> callback) {
        final boolean ok = uid != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(null);
                } else {
                    callback.onFail();
                }
            }
        });
    }

    /** The player confirms the exit dialog: the game's activity closes. */
    public void showExitGameDialog(Activity activity) {
        activity.finish();
    }

    public void sendRoleLoginData(Activity activity, OkRoleEntity entity) {
    }

    public void sendRoleCreateData(Activity activity, OkRoleEntity entity) {
    }

    public void sendRoleLevelUpdateData(Activity activity, OkRoleEntity entity) {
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

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    public void handleIntent(Intent intent, Activity activity) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
