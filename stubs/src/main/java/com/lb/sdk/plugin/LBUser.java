/* Stand-in for the LB SDK's user plug-in: login signs the device's one player in plainly, logout succeeds and
 * goes back to the SDK's login, which signs the player in again (LbChannel drops the game's next login for it),
 * the exit dialog confirms. Results go to the LBSDK listener on the main thread. */
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;

import standin.Vendor;

public class LBUser {
    private static final LBUser INSTANCE = new LBUser();
    private String username;

    public static LBUser getInstance() {
        return INSTANCE;
    }

    boolean isLoggedIn() {
        return username != null;
    }

    public void login() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                username = Vendor.playerId(LBSDK.getInstance().getActivity());
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                LBSDK.getInstance().getListener().onLoginResult(new LoginResult(1, username, time, Vendor.newToken(username)));
            }
        });
    }

    public void logout() {
        username = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                LBSDK.getInstance().getListener().onLogout(new Response(1, "logout"));
            }
        });
        login();
    }

    /** The stand-in has an exit dialog and nothing else optional. */
    public boolean isSupport(String function) {
        return "exit".equals(function);
    }

    public void exit() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                LBSDK.getInstance().getListener().onExit(new Response(1, "exit"));
            }
        });
    }
}
