/* Stand-in for Tencent QQ Connect's Tencent: login signs the device's one QQ player in plainly on the main
 * thread (openid from the app's package, new access and pay tokens per sign-in, with pf and pfkey); logout
 * signs out. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Vendor;

public class Tencent {
    private final String appId;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(final Activity activity, String scope, final IUiListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                openId = Vendor.playerId(activity);
                JSONObject response = new JSONObject();
                try {
                    response.put("openid", openId).put("access_token", Vendor.newToken(openId))
                            .put("pay_token", Vendor.newToken(openId)).put("expires_in", "7776000")
                            .put("pf", "desktop_m_qq-" + appId).put("pfkey", "pfkey-" + openId);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage()));
                    return;
                }
                listener.onComplete(response);
            }
        });
    }

    public void logout(Context context) {
        openId = null;
    }
}
