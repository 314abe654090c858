/* Stand-in for the iQiyi game platform SDK: init succeeds, login signs the device's one player in plainly,
 * payment answers unpaid (1) unless standin.Billing says paid (0), logout ends in the platform's exit callback.
 * Callbacks come on the main thread. */
package com.iqiyi.sdk.platform;

import android.app.Activity;
import android.app.Application;

import com.iqiyi.sdk.listener.GamePlatformInitListener;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;

import standin.Billing;
import standin.Vendor;

public class GamePlatform {
    private static final GamePlatform INSTANCE = new GamePlatform();
    private LoginListener loginListener;
    private PayListener payListener;

    public static GamePlatform getInstance() {
        return INSTANCE;
    }

    public void initApplication(Application application) {
    }

    public void initPlatform(Activity activity, String gameId, final GamePlatformInitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void addLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void addPaymentListener(PayListener listener) {
        payListener = listener;
    }

    public void iqiyiUserLogin(final Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                GameUser user = new GameUser();
                user.uid = Vendor.playerId(activity);
                user.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                user.sign = Vendor.newToken(user.uid);
                loginListener.loginResult(0, user);
            }
        });
    }

    /** A switch logs the player out, then in again. */
    public void iqiyiChangeAccount(final Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                loginListener.logout();
                iqiyiUserLogin(activity);
            }
        });
    }

    /** The platform's exit: confirmed at once. */
    public void iqiyiUserLogout(Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                loginListener.exitGame();
            }
        });
    }

    public void iqiyiPayment(Activity activity, int amount, String roleId, String serverId, String extra, String orderId) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                payListener.paymentResult(Billing.isPaid() ? 0 : 1);
            }
        });
    }

    public void initSliderBar(Activity activity) {
    }

    public void enterGame(Activity activity, String serverId) {
    }
}
