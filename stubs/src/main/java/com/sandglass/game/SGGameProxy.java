/* Stand-in for the Sandglass (linyou) game SDK's proxy: init succeeds, login signs the device's one player in
 * plainly (the result message carries uid and token as JSON), pay answers unpaid unless standin.Billing says paid, the
 * SDK has an exit view and confirms it, logout succeeds, there is never an update. Login and logout results
 * go to the user listener; all results come on the main thread. */
package com.sandglass.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGReportDataBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUpdateCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;
import com.sandglass.game.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import standin.Billing;
import standin.Vendor;

public class SGGameProxy {
    private static final SGGameProxy INSTANCE = new SGGameProxy();
    private SGUserListenerInf userListener;
    private String uid;

    public static SGGameProxy instance() {
        return INSTANCE;
    }

    public void initWithConfig(Activity activity, SGGameConfig config, final SGCommonResult result) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                result.onComplete(new SGResult(true, "init ok"), new Bundle());
            }
        });
    }

    public void setUserListener(Activity activity, SGUserListenerInf listener) {
        userListener = listener;
    }

    public void login(final Activity activity, Object customParams) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                uid = Vendor.playerId(activity);
                JSONObject data = new JSONObject();
                try {
                    data.put("uid", uid);
                    data.put("token", Vendor.newToken(uid));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                userListener.onLogin(new SGResult(true, data.toString()));
            }
        });
    }

    public void logout(Activity activity, Object customParams) {
        uid = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                userListener.onLogout(new SGResult(true, "logout"));
            }
        });
    }

    public boolean isSupportChangeAccount(Activity activity, Object customParams) {
        return false;
    }

    /** Not supported here (see isSupportChangeAccount): the same as logout. */
    public void changeAccount(Activity activity, Object customParams) {
        logout(activity, customParams);
    }

    public void setUid(String uid) {
    }

    public void setUName(String name) {
    }

    public void initServer(Activity activity, String serverId, final SGCommonResult result) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                result.onComplete(new SGResult(true, "server set"), new Bundle());
            }
        });
    }

    public void payFixed(Activity activity, String productName, String productId, int amount, int count, String extra,
                         SGPayCallBackInf callback) {
        pay(callback);
    }

    public void payUnFixed(Activity activity, String productName, String productId, int amount, int count, String extra,
                           SGPayCallBackInf callback) {
        pay(callback);
    }

    private void pay(final SGPayCallBackInf callback) {
        final boolean ok = uid != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onPay(new SGResult(ok, ok ? "paid" : "pay cancelled"));
            }
        });
    }

    public boolean has3rdExitView(Activity activity) {
        return true;
    }

    public void exit(Activity activity, final SGExitCallbackInf callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onExit();
            }
        });
    }

    public void checkVersionUpdate(Activity activity, final SGUpdateCallBackInf callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new UpdateInfo(false, null));
            }
        });
    }

    public void createRole(Activity activity, String roleName, String a, String b, final SGRoleOptCallBackInf callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onCreate(new SGResult(true, "role created"));
            }
        });
    }

    public void upgradeRole(Activity activity, String roleName, String level, String a, String ext,
                            final SGRoleOptCallBackInf callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onUpgrade(new SGResult(true, "role upgraded"));
            }
        });
    }

    public void reportOptData(Activity activity, String roleName, String roleId, String roleLevel, String type, String a,
                              String b, final SGReportDataBackInf callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(new SGResult(true, "reported"));
            }
        });
    }

    public void submitExtendData(Activity activity, HashMap<String, String> data) {
    }

    public void showFloatMenu(Activity activity) {
    }

    public void hideFloatMenu(Activity activity) {
    }

    public void applicationInit(Activity activity) {
    }

    public void onCreate(Activity activity) {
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
