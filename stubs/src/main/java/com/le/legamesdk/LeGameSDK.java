/* Stand-in for the LeTV game SDK: login signs the device's one player in plainly, pay answers unpaid unless
 * standin.Billing says paid ("SUCCESS"), the exit dialog confirms, the player counts as verified and adult. Results
 * come on the main thread; lifecycle calls have nothing to do. */
package com.le.legamesdk;

import android.app.Activity;
import android.app.Application;

import com.le.accountoauth.utils.LeUserInfo;
import com.letv.lepaysdk.smart.LePayInfo;

import standin.Billing;
import standin.Vendor;

public class LeGameSDK {
    private static final LeGameSDK INSTANCE = new LeGameSDK();
    private LeUserInfo user;

    public interface ActionCallBack {
        void onExitApplication();
    }

    public interface LoginCallback {
        void onLoginSuccess(LeUserInfo userInfo);

        void onLoginFailure(int code, String message);

        void onLoginCancel();
    }

    public interface PayCallback {
        void onPayResult(String resultCode, String message);
    }

    public interface ExitCallback {
        void onSdkExitConfirmed();

        void onSdkExitCanceled();
    }

    public interface CertificationStatusCallback {
        void onCertificationStatusSuccess(boolean isRealName, boolean isAdult);

        void onCertificationStatusFailure(int code, String message);
    }

    public interface CertificationCallback {
        void onCertificationSuccess();

        void onCertificationFailure(int code, String message);
    }

    public static LeGameSDK getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
    }

    public void onCreate(Activity activity, ActionCallBack callBack) {
    }

    /** Signs the same player in again whether or not the switch-account page is asked for. */
    public void doLogin(final Activity activity, final LoginCallback callback, boolean switchAccount) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                user = new LeUserInfo(uid, Vendor.newToken(uid));
                callback.onLoginSuccess(user);
            }
        });
    }

    public void doPay(Activity activity, LePayInfo payInfo, final PayCallback callback) {
        final boolean ok = user != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(ok ? "SUCCESS" : "CANCEL", ok ? "" : "pay cancelled");
            }
        });
    }

    public void onExit(Activity activity, final ExitCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSdkExitConfirmed();
            }
        });
    }

    public void getUserCertificationStatus(final CertificationStatusCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onCertificationStatusSuccess(true, true);
            }
        });
    }

    public void startUserCertification(final CertificationCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onCertificationSuccess();
            }
        });
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }
}
