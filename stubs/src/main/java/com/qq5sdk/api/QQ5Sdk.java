/* Stand-in for the QQ5 game SDK: init succeeds once the (absent) splash is dismissed, login signs the
 * device's one player in plainly, pay answers cancelled unless standin.Billing says paid, back confirms exit.
 * Callbacks come on the main thread. */
package com.qq5sdk.api;

import android.app.Activity;
import android.content.Intent;

import standin.Billing;
import standin.Vendor;

public class QQ5Sdk {
    private static final QQ5Sdk INSTANCE = new QQ5Sdk();

    public static QQ5Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int orientation, String appId, String appKey, boolean debug,
                     final SplashDismissCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onDismiss();
            }
        });
    }

    public void setDebugEnabled(boolean enabled) {
    }

    public void login(Activity activity, LoginCallBack callBack) {
        login(activity, callBack, true);
    }

    public void login(final Activity activity, final LoginCallBack callBack, boolean auto) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                callBack.success(uid, "qq5" + uid, Vendor.newToken(uid));
            }
        });
    }

    public void switchAccount(Activity activity, final SwitchAccountCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.finish();
            }
        });
    }

    public void onPay(Activity activity, final String orderId, String count, String productName, String amount,
                      String extra, final PayCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (Billing.isPaid()) {
                    callBack.success(orderId);
                } else {
                    callBack.cancel();
                }
            }
        });
    }

    public void handleBackAction(Activity activity, final ExitCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.exit();
            }
        });
    }

    public void enterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                          final EnterGameCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public void updateLevel(String roleName, String roleLevel, final UpdateLevelCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
