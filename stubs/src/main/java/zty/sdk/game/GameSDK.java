/* Stand-in for the Muzhi (zty) game SDK: init is reported through the login listener (name64 null), login signs
 * the device's one player in plainly (the numeric uid comes third), pay has no result callback and nothing pays
 * (unpaid), the exit dialog confirms, switching account logs in again. Results come on the main thread. */
package zty.sdk.game;

import android.app.Activity;

import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;

import standin.Vendor;

public class GameSDK {
    private static Activity activity;
    private static GameSDKLoginListener loginListener;
    private static String usn;

    public static void initSDK(Activity act, final GameSDKLoginListener listener, boolean landscape) {
        activity = act;
        loginListener = listener;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSucess(null, null, 0, null);
            }
        });
    }

    public static void getInstance(Activity act) {
        activity = act;
    }

    public static void Login() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String id = Vendor.playerId(activity);
                usn = "mz" + id;
                loginListener.onLoginSucess(usn, usn, Integer.parseInt(id), Vendor.newToken(id));
            }
        });
    }

    public static void ChangeUsn(Activity act, final ChangeUsnListener listener, boolean landscape) {
        final boolean signedIn = usn != null;
        usn = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.changeUsnSucc(signedIn);
            }
        });
    }

    public static void ChangeLogin(Activity act) {
        activity = act;
        Login();
    }

    public static void startPay(Activity act, String serverId, String roleId, int roleLevel, String serverName,
                                String roleName, String orderId, int amount, int shows, String description, Object extra) {
    }

    public static void afdfOut(Activity act, final ExitListener exit, ExitQuitListener stay, Object extra) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                exit.onExit(null);
            }
        });
    }

    public static void afdf2Self(String serverId, String serverName, String roleName, int roleLevel) {
    }

    public static void showFloat(Activity act) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
