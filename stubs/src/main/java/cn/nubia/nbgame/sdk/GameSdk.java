/* Stand-in for the nubia game SDK's GameSdk: init succeeds when the app id and key are set; login signs the
 * device's one player in plainly (uid from the app's package, a new session per sign-in); pay answers unpaid
 * (code 1) unless standin.Billing says paid. Every answer is posted on the main thread. */
package cn.nubia.nbgame.sdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;
import standin.Billing;
import standin.Vendor;

public class GameSdk {
    private static AppInfo appInfo;
    private static String uid;
    private static String sessionId;

    public static void initSdk(Activity activity, AppInfo info, final CallbackListener<Bundle> listener) {
        final boolean ok = info != null && info.getAppId() != 0 && info.getAppKey() != null && !info.getAppKey().isEmpty();
        appInfo = ok ? info : null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(ok ? 0 : 1, new Bundle());
            }
        });
    }

    public static void openLoginActivity(Activity activity, final CallbackListener<Bundle> listener) {
        final boolean ok = appInfo != null;
        if (ok) {
            uid = Vendor.playerId(activity);
            sessionId = Vendor.newToken(uid);
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                if (ok) {
                    data.putString("uid", uid);
                    data.putString("session_id", sessionId);
                }
                listener.callback(ok ? 0 : 1, data);
            }
        });
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getLoginGameId() {
        return uid == null ? null : "nb" + uid;
    }

    public static String getNickName() {
        return uid == null ? null : "nubia" + uid;
    }

    public static void doPay(Activity activity, final Map<String, ?> infos, final CallbackListener listener) {
        final boolean paid = uid != null && uid.equals(infos.get("uid")) && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(paid ? 0 : 1, null);
            }
        });
    }
}
