/* Stand-in for the YXF (Yaoyue) release SDK: init succeeds, login signs the device's one player in plainly,
 * logout and exit confirm, pay answers onError(3) unless standin.Billing says paid. Callbacks come on the main
 * thread; the lifecycle calls have nothing to do. */
package com.yaoyue.release;

import android.app.Activity;
import android.content.Intent;

import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import standin.Billing;
import standin.Vendor;

public class YYReleaseSDK {
    static final int PAY_ERROR = 3;
    private static final YYReleaseSDK INSTANCE = new YYReleaseSDK();

    public static YYReleaseSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void sdkInit(Activity activity, final ICallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.initSuccess();
            }
        });
    }

    public void sdkLogin(final Activity activity, final ICallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                UserInfoModel user = new UserInfoModel();
                user.id = Vendor.playerId(activity);
                user.userName = "yxf" + user.id;
                user.appId = activity.getPackageName();
                user.pid = "1";
                user.sessionId = Vendor.newToken(user.id);
                callback.loginSuccess(user);
            }
        });
    }

    public void onSdkLogOut(Activity activity, GameInfo gameInfo, final ICallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.logoutSuccess();
            }
        });
    }

    public void doPay(Activity activity, GameInfo gameInfo, final GamePayInfo payInfo, final ICallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (Billing.isPaid()) {
                    callback.paySuccess(payInfo.getCpOrderId());
                } else {
                    callback.onError(PAY_ERROR, "pay cancelled");
                }
            }
        });
    }

    public void onSdkExit(Activity activity, GameInfo gameInfo, final ICallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.exitSuccess();
            }
        });
    }

    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean enter, final ICallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.setGameInfoSuccess(String.valueOf(System.currentTimeMillis() / 1000));
            }
        });
    }

    public void createRole(Activity activity, GameInfo gameInfo, final ICallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.createRoleSuccess();
            }
        });
    }

    public void levelUpdate(Activity activity, GameInfo gameInfo) {
    }

    public void onSdkStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onSdkResume(Activity activity) {
    }

    public void onSdkPause(Activity activity) {
    }

    public void onSdkStop(Activity activity) {
    }

    public void onSdkDestory(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
