/* Stand-in for the com.game.sdk channel SDK: login signs the device's one player in plainly (a new token per
 * sign-in), pay answers unpaid unless standin.Billing says paid, a role report of a signed-in player is taken.
 * Answers come on the main thread. */
package com.game.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import standin.Billing;
import standin.Vendor;

public class GameSdkManager {
    public interface ResultListener {
        void onResult(boolean ok, String uid, String token);
    }

    private static String player;

    public static void login(final Activity activity, final ResultListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                player = Vendor.playerId(activity);
                listener.onResult(true, player, Vendor.newToken(player));
            }
        });
    }

    public static void logout() {
        player = null;
    }

    public static void pay(Activity activity, final String orderId, int amount, String productName, final ResultListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(player != null && Billing.isPaid(), player, orderId);
            }
        });
    }

    public static void setRoleData(Activity activity, final String roleId, String roleName, String serverId, final onRoleListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (player == null || TextUtils.isEmpty(roleId)) {
                    listener.onError(new RolecallBack(1, player == null ? "not logged in" : "no role"));
                } else {
                    listener.onSuccess(new RolecallBack(0, "ok"));
                }
            }
        });
    }
}
