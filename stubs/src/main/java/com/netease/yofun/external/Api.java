/* Stand-in for the NetEase yofun (mumu) SDK's Api: every result goes to the registered HubActions (code 0 = done).
 * Registering reports init done, login signs the device's one player in plainly, pay answers cancelled
 * unless standin.Billing says paid, logout succeeds, quit confirms. Results come on the main thread. */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

import standin.Billing;
import standin.Vendor;

public class Api {
    /** Result codes of this stand-in: 0 done, 1 cancelled. */
    static final int OK = 0, CANCELLED = 1;
    private static final Api INSTANCE = new Api();
    private final List<HubAction> actions = new ArrayList<>();
    private UserInfo user;

    public static Api getInstance() {
        return INSTANCE;
    }

    private interface Event {
        void send(HubAction action);
    }

    private void answer(final Event event) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                for (HubAction action : new ArrayList<>(actions)) {
                    event.send(action);
                }
            }
        });
    }

    public void register(final HubAction action) {
        actions.add(action);
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                action.onInit(OK, "init ok");
            }
        });
    }

    public void unregister(HubAction action) {
        actions.remove(action);
    }

    public void login(Activity activity) {
        String uid = Vendor.playerId(activity);
        user = new UserInfo(uid, Vendor.newToken(uid));
        final UserInfo signedIn = user;
        answer(new Event() {
            @Override
            public void send(HubAction action) {
                action.onLogin(OK, "login ok", signedIn);
            }
        });
    }

    public void logout(Activity activity) {
        user = null;
        answer(new Event() {
            @Override
            public void send(HubAction action) {
                action.onLogout();
            }
        });
    }

    public void pay(Activity activity, final PayInfo payInfo) {
        final boolean ok = user != null && Billing.isPaid();
        answer(new Event() {
            @Override
            public void send(HubAction action) {
                action.onPay(ok ? OK : CANCELLED, ok ? "paid" : "pay cancelled", payInfo);
            }
        });
    }

    public void quit(Activity activity) {
        answer(new Event() {
            @Override
            public void send(HubAction action) {
                action.onQuit(true);
            }
        });
    }

    public void setDebugMode(boolean debug) {
    }

    public void splashCreate(Activity activity) {
    }

    public void applicationAttach(Application application) {
    }

    public void applicationCreate(Application application) {
    }
}
