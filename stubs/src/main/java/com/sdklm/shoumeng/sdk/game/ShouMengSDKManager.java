/* Stand-in for the ShouMeng game SDK's manager: init succeeds, login signs the device's one player in
 * plainly, pay answers failed unless standin.Billing says paid, logout and exit confirm. Results go to the
 * OnSDKListener handed to sdkInit, on the main thread; code 0 is success. */
package com.sdklm.shoumeng.sdk.game;

import android.app.Activity;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;

import standin.Billing;
import standin.Vendor;

public class ShouMengSDKManager {
    private static final ShouMengSDKManager INSTANCE = new ShouMengSDKManager();
    private OnSDKListener listener;

    public static ShouMengSDKManager getInstance(Activity activity) {
        return INSTANCE;
    }

    public void sdkInit(SDKInitInfo info) {
        listener = info.sdkListener;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(0);
            }
        });
    }

    public void sdkLogin(final SDKLoginInfo info) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(info.activity);
                listener.onLogin(new CallbackInfo(uid, "sm" + uid, Vendor.newToken(uid)), 0);
            }
        });
    }

    public void sdkLogout() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout(0);
            }
        });
    }

    public void sdkPay(SDKPaymentInfo info) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onPay(Billing.isPaid() ? 0 : 1);
            }
        });
    }

    public void exit() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(0);
            }
        });
    }

    public void sdkRoleInfo(GameRoleInfo info) {
    }

    public void sdkFloat(boolean show) {
    }

    public void onSdkResume(Activity activity) {
    }

    public void onSdkPause(Activity activity) {
    }

    public void sdkDestroy() {
    }
}
