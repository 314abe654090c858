/* Stand-in for the CH SDK (com.chsdk): the login view signs the device's one player in plainly (user number, name
 * and a new token), switching the account signs that player out, the role that enters the game is accepted, and a
 * level report is accepted while a player is signed in. Results come on the main thread. */
package com.chsdk.api;

import android.app.Activity;

import standin.Vendor;

public class CHSdk {
    private static String userNO;

    public static void login(final Activity activity, final LoginCallBack callback, boolean autoLogin) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                userNO = Vendor.playerId(activity);
                callback.success(userNO, "ch" + userNO, Vendor.newToken(userNO));
            }
        });
    }

    public static void switchAccount(Activity activity, final SwitchAccountCallBack callback) {
        userNO = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.finish();
            }
        });
    }

    public static void enterGame(Activity activity, String serverId, String roleId, String roleName, String roleLevel,
                                 final EnterGameCallBack callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static void updateRoleLevel(Activity activity, String roleId, String roleLevel, final UpdateRoleCallBack callback) {
        final boolean signedIn = userNO != null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.success();
                } else {
                    callback.failed("not signed in");
                }
            }
        });
    }
}
