/* Stand-in for the Lewan SDK's service: login signs the device's one player in plainly (a JSON result), pay
 * answers cancelled unless standin.Billing says paid. Results come on the main thread; role reports are taken as they
 * are. */
package com.lewanduo.sdk.service;

import android.app.Activity;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import standin.Billing;
import standin.Vendor;

public class LwService {
    private static final LwService INSTANCE = new LwService();
    private Activity activity;
    private String userId;

    public static LwService getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, HashMap params) {
        this.activity = activity;
    }

    public void goToLogin(final LoginView.LoginStateInfo listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    listener.onLoginFailed("{\"msg\":\"not initialized\"}");
                    return;
                }
                userId = Vendor.playerId(activity);
                JSONObject json = new JSONObject();
                try {
                    json.put("code", "0");
                    json.put("userId", userId);
                    json.put("userName", userId);
                    json.put("registTime", "0");
                    json.put("password", "");
                    json.put("token", Vendor.newToken(userId));
                    json.put("channelId", "lewan");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onLoginSuccess(json.toString());
            }
        });
    }

    public void goToYBALPay(final HashMap params, final ILewanPayCallBack callback) {
        final boolean ok = userId != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                TreeMap<String, String> result = new TreeMap<>();
                result.put("gameOrderId", String.valueOf(params.get("gameOrderId")));
                if (ok) {
                    callback.onPaySuccess(result);
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void goInServer(HashMap params) {
    }

    public void userRoleInfo(HashMap params) {
    }
}
