/* Stand-in for the Shiguang game SDK's API: init succeeds, login signs the device's one player in plainly,
 * pay answers failed unless standin.Billing says paid, exit confirms. Results go to the one SGSDKCallBack handed
 * to initSDK, on the main thread. The lifecycle calls have nothing to do. */
package com.shiguang.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.shiguang.game.sdk.SGPayParams;
import com.shiguang.game.sdk.SGSDKCallBack;
import com.shiguang.game.sdk.SGUserExtraData;
import com.shiguang.game.sdk.verify.SGToken;

import standin.Billing;
import standin.Vendor;

public class SGAPI {
    /** Result codes of this SDK: logout -81, pay success -62, pay fail -61. */
    static final int LOGOUT = -81, PAY_SUCCESS = -62, PAY_FAIL = -61;
    private static final SGAPI INSTANCE = new SGAPI();
    private SGSDKCallBack callBack;

    public static SGAPI getInstance() {
        return INSTANCE;
    }

    public void setScreenOrientation(int orientation) {
    }

    public void initSDK(Activity activity, SGSDKCallBack sdkCallBack) {
        callBack = sdkCallBack;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onInitResult(0);
            }
        });
    }

    public void login(final Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                callBack.onLoginResult(new SGToken(uid, Vendor.newToken(uid)));
            }
        });
    }

    public void logout(Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLogoutResult(LOGOUT);
            }
        });
    }

    public void pay(Activity activity, SGPayParams params) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onPayResult(Billing.isPaid() ? PAY_SUCCESS : PAY_FAIL);
            }
        });
    }

    public void exit(Activity activity) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onExit();
            }
        });
    }

    public void submitExtendData(Activity activity, SGUserExtraData data) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
