/* Stand-in for the one-click phone auth SDK's PhoneNumberAuthHelper (and the carrier behind it): the
 * device's phone number is derived from the app's package; getLoginToken grants it at once with a new token
 * "<phone>-<n>", answered as {"code":"8000","token":...} on the main thread. There is no auth page to show. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Vendor;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final String phone;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(Context context) {
        phone = "13" + String.format("%09d", (context.getPackageName().hashCode() & 0x7fffffff) % 1000000000);
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context.getApplicationContext());
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setDebugMode(boolean debug) {
    }

    /** The look of the auth page, its click listener and added views: there is no page to apply them to. */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void preLogin(int timeoutMillis, final PreLoginResultListener preListener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                preListener.onTokenSuccess("{\"msg\":\"number ready\"}");
            }
        });
    }

    public void getLoginToken(int timeoutMillis) {
        final TokenResultListener target = listener;
        final String answer;
        try {
            answer = new JSONObject().put("code", "8000").put("token", Vendor.newToken(phone)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                target.onTokenSuccess(answer);
            }
        });
    }

    /** No auth page is shown, so there is nothing to close. */
    public void quitAuthActivity() {
    }
}
