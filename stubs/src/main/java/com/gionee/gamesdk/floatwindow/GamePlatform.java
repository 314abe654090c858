/* Stand-in for the Gionee (Jinli) game SDK: login signs the device's one player in plainly (a new token per
 * sign-in), a signed order is created and then answered unpaid unless standin.Billing says paid, the quit view
 * confirms. Answers come on the main thread. */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.text.TextUtils;

import com.gionee.gameservice.ui.QuitGameCallback;

import standin.Billing;
import standin.Vendor;

public class GamePlatform {
    public interface LoginListener {
        void onSuccess(String playerId, String token);

        void onError(String msg);
    }

    private static String player;

    public static void loginAccount(final Activity activity, final LoginListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                player = Vendor.playerId(activity);
                listener.onSuccess(player, Vendor.newToken(player));
            }
        });
    }

    public static void logoutAccount() {
        player = null;
    }

    public static void pay(Activity activity, final String orderNo, final String sign, final GamePayCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (player == null || TextUtils.isEmpty(sign)) {
                    callBack.onPayFail(new IllegalStateException(player == null ? "not logged in" : "order not signed"));
                    return;
                }
                callBack.onCreateOrderSuccess(orderNo);
                if (Billing.isPaid()) {
                    callBack.onPaySuccess();
                } else {
                    callBack.onPayFail(new IllegalStateException("not paid"));
                }
            }
        });
    }

    public static void quitGame(Activity activity, final QuitGameCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onQuit();
            }
        });
    }
}
