/* Stand-in for the Qing SDK's QingSdkManager: answers come on the main thread. Init succeeds; the login screen
 * signs the device's one player in plainly (member id from the app's package, a new token per sign-in) and
 * tells the login listener; an account switch signs out and tells the logout listener; a payment answers
 * failed unless standin.Billing says paid; role reports are taken. Orientation, the privacy dialog and
 * recycle have nothing to do. */
package com.qingsdk.gamesdk;

import android.app.Activity;

import com.qingsdk.gamesdk.listener.OnInitSdkListener;
import com.qingsdk.gamesdk.listener.OnLoginListener;
import com.qingsdk.gamesdk.listener.OnLogoutListener;
import com.qingsdk.gamesdk.listener.OnPaymentListener;
import com.qingsdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.qingsdk.gamesdk.model.CustomPayParam;
import com.qingsdk.gamesdk.model.LogincallBack;
import com.qingsdk.gamesdk.model.PaymentCallbackInfo;
import com.qingsdk.gamesdk.model.PaymentErrorMsg;
import com.qingsdk.gamesdk.model.RoleInfo;

import standin.Billing;
import standin.Vendor;

public class QingSdkManager {
    private static final QingSdkManager INSTANCE = new QingSdkManager();
    private Activity activity;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private LogincallBack user;

    public static QingSdkManager getInstance() {
        return INSTANCE;
    }

    public void setScreenOrientation(boolean portrait) {
    }

    public void closePrivaryDiaglog(Activity activity) {
    }

    public void initSdk(Activity activity, final OnInitSdkListener listener) {
        this.activity = activity;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess("0", "init success");
            }
        });
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void showLogin(boolean autoLogin) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                LogincallBack signedIn = new LogincallBack();
                signedIn.mem_id = Vendor.playerId(activity);
                signedIn.user_token = Vendor.newToken(signedIn.mem_id);
                user = signedIn;
                loginListener.loginSuccess(signedIn);
            }
        });
    }

    public void switchAccount() {
        user = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                logoutListener.logoutSuccess(1, "0", "logout success");
            }
        });
    }

    public void showPay(CustomPayParam param, final OnPaymentListener listener) {
        final boolean paid = user != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.paymentSuccess(new PaymentCallbackInfo());
                } else {
                    PaymentErrorMsg error = new PaymentErrorMsg();
                    error.code = -1;
                    error.msg = "pay failed";
                    listener.paymentError(error);
                }
            }
        });
    }

    public void setRole(RoleInfo role, final SubmitRoleInfoCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.submitSuccess();
            }
        });
    }

    public void recycle() {
    }
}
