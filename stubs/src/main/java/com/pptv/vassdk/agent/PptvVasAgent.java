/* Stand-in for the PPTV game SDK's agent: login signs the device's one player in plainly, pay answers
 * unpaid unless standin.Billing says paid, the exit dialog confirms. Callbacks come on the main thread. */
package com.pptv.vassdk.agent;

import android.app.Activity;

import com.pptv.vassdk.agent.listener.ExitDialogListener;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

import standin.Billing;
import standin.Vendor;

public class PptvVasAgent {
    public static void init(Activity activity, String appId, boolean landscape) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void startLoginActivity(final Activity activity, final LoginListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                listener.onLoginSuccess(new LoginResult(uid, "pptv" + uid));
            }
        });
    }

    public static void startPayActivity(Activity activity, String serverId, String roleId, String extra, int count,
                                        String amount, String productName, final String orderId, final PayListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                PayResult result = new PayResult(orderId);
                if (Billing.isPaid()) {
                    listener.onPaySuccess(result);
                } else {
                    listener.onPayFail(result);
                }
                listener.onPayFinish();
            }
        });
    }

    public static void onExit(Activity activity, final ExitDialogListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    public static void showFloatingView(Activity activity) {
    }

    public static void releseFloatViewWindow() {
    }

    public static void statisticEnterGame(Activity activity) {
    }

    public static void statisticCreateRole(Activity activity) {
    }
}
