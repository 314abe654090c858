/* Stand-in for the Qxyx common SDK's QxSDK: every answer goes to the QxSDKListener given to init, on the main
 * thread. Init succeeds; login signs the device's one player in plainly (user id from the app's package, a
 * guid and sign per sign-in); logout signs out and says so; pay answers failed unless standin.Billing says
 * paid; the SDK has an exit dialog, which confirms. Role reports, Application and lifecycle calls have
 * nothing to do. */
package com.qxyx.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.qxyx.common.model.QxInitParams;
import com.qxyx.common.model.QxOrder;
import com.qxyx.common.model.QxRoleData;
import com.qxyx.common.model.QxUser;

import standin.Billing;
import standin.Vendor;

public class QxSDK {
    private static final QxSDK INSTANCE = new QxSDK();
    private QxSDKListener listener;
    private QxUser user;

    public interface QxSDKListener {
        void onInitSuccess();

        void onInitFailed(int code, String msg);

        void onLoginSuccess(QxUser user);

        void onLoginFailed(int code, String msg);

        void onLogout();

        void onPaySuccess(QxOrder order);

        void onPayFailed(int code, String msg);

        void onExitSuccess();
    }

    public static QxSDK getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void init(Activity activity, QxInitParams params, final QxSDKListener listener) {
        this.listener = listener;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }

    public void login(final Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                QxUser signedIn = new QxUser();
                signedIn.userId = Vendor.playerId(activity);
                signedIn.guid = Vendor.newToken(signedIn.userId);
                signedIn.cp_ext = "";
                signedIn.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                signedIn.new_sign = Integer.toHexString((signedIn.guid + signedIn.timestamp).hashCode());
                user = signedIn;
                listener.onLoginSuccess(signedIn);
            }
        });
    }

    public void logout(Activity activity) {
        user = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void pay(Activity activity, final QxOrder order) {
        final boolean paid = user != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(order);
                } else {
                    listener.onPayFailed(-1, "pay failed");
                }
            }
        });
    }

    public boolean hasExitView() {
        return true;
    }

    public void showExitView(Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onExitSuccess();
            }
        });
    }

    public void roleCreate(Activity activity, QxRoleData role) {
    }

    public void roleLogin(Activity activity, QxRoleData role) {
    }

    public void roleLevelUp(Activity activity, QxRoleData role) {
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

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
