/* Stand-in for the DaQin game SDK: init succeeds, login signs the device's one player in plainly (code 210
 * with a new token), pay answers unpaid (224) unless standin.Billing says paid (223), exit confirms (241),
 * logout answers the logout listener (215). Answers come on the main thread. */
package com.daqin.game.sdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Billing;
import standin.Vendor;

public class DaQinSdkManager {
    private static final DaQinSdkManager SDK = new DaQinSdkManager();
    private DaQinSDKCallBackListener logoutListener;
    private boolean loggedIn;

    public static DaQinSdkManager defaultSDK() {
        return SDK;
    }

    public void init(Activity activity, String appId, String appKey, DaQinSDKCallBackListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void login(final Activity activity, final DaQinSDKCallBackListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                try {
                    data.put("token", Vendor.newToken(Vendor.playerId(activity)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                loggedIn = true;
                listener.callBack(210, data.toString());
            }
        });
    }

    public void showFloatingButton(Activity activity) {
    }

    public void pay(Activity activity, String payParams, final DaQinSDKCallBackListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.callBack(loggedIn && Billing.isPaid() ? 223 : 224, "");
            }
        });
    }

    public void submitRoleData(Activity activity, String roleData, final DaQinSDKCallBackListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.callBack(0, "");
            }
        });
    }

    public void logout(Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                loggedIn = false;
                if (logoutListener != null) {
                    logoutListener.callBack(215, "");
                }
            }
        });
    }

    public void exit(Activity activity, final DaQinSDKCallBackListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.callBack(241, "");
            }
        });
    }
}
