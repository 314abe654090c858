/* Stand-in for the Moge (leyou) SDK's manager: login signs the device's one player in plainly, pay answers
 * unpaid unless standin.Billing says paid, the exit dialog confirms and closes the game's activity. Results come on the
 * main thread; there is no float ball, so the logout / switch listeners are never called; role reports and
 * lifecycle calls have nothing to do. */
package com.moge.sdk;

import android.app.Activity;
import android.content.Intent;

import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import standin.Billing;
import standin.Vendor;

public class MGSDKManager {
    /** Failure code of this stand-in: pay not done. */
    static final int NOT_PAID = 1;
    private static final MGSDKManager INSTANCE = new MGSDKManager();
    private String username;

    public static MGSDKManager getInstance(Activity activity) {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }

    public void setUserLogoutListener(OnUserLogoutListener listener) {
    }

    public void setSwitchAccountListener(OnSwitchAccountListener listener) {
    }

    public void login(final Activity activity, boolean autoLogin, final OnLoginListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                username = Vendor.playerId(activity);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String memkey = Vendor.newToken(username);
                listener.onLoginSuccess(new LoginResult(username, memkey, time, memkey + "@" + time));
            }
        });
    }

    public void logout() {
        username = null;
    }

    public void pay(Activity activity, String roleId, String roleName, String roleLevel, final String money, String serverId,
                    String productName, String productDesc, String extra, final OnPaymentListener listener) {
        final boolean ok = username != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onPaySuccess(new PaymentResult(money));
                } else {
                    listener.onPayFailure(NOT_PAID, money, "pay cancelled");
                }
            }
        });
    }

    public void exit(final Activity activity, final OnExitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
                activity.finish();
            }
        });
    }

    public void updateGameRoleData(Activity activity, RoleInfo roleInfo) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
