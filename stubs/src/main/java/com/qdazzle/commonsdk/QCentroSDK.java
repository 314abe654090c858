/* Stand-in for the Qdazzle common SDK's QCentroSDK: every answer goes to the ICommonCallback given to initSDK,
 * on the main thread, as a callback type with a Bundle. Init succeeds given an app id and key (100, else 101);
 * login signs the device's one player in plainly (115: uid from the app's package, a new token per sign-in);
 * logout says so (120); the real-name view verifies the signed-in player as an adult, kept per player; the
 * anti-addiction state (5001) answers from it: not verified (user_type 0, the exp, item and tips limits on) or
 * an adult (user_type 1, limits off); once the pay limit is open, a pay of a player not verified is refused
 * (4000, type 1); any other pay answers failed (131) unless standin.Billing says paid
 * (130); the customer-service status (1200) offers the service to a signed-in player; the exit view confirms
 * (142). Role reports, the forum and the lifecycle calls have nothing to do. */
package com.qdazzle.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.Billing;
import standin.Vendor;

public class QCentroSDK {
    private static final int INIT_OK = 100, INIT_FAILED = 101, LOGIN_OK = 115, LOGOUT_OK = 120,
            EXIT_CONFIRMED = 142, CUSTOMER_SERVICE = 1200, PAY_LIMIT = 4000, REAL_NAME_STATE = 5001,
            PAY_OK = 130, PAY_FAILED = 131;
    /** The players verified as adults by the real-name view. */
    private static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();

    private static final QCentroSDK INSTANCE = new QCentroSDK();
    /** The SDK the game initialised. */
    public static QCentroSDK currentInstance;

    private Activity activity;
    private ICommonCallback callback;
    private String uid;
    private boolean payLimit;

    public static QCentroSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Activity activity, String appId, String appKey, ICommonCallback callback) {
        this.activity = activity;
        this.callback = callback;
        currentInstance = this;
        boolean ok = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        answer(ok ? INIT_OK : INIT_FAILED, ok ? "init success" : "no app id or key", null);
    }

    public void loginSDK() {
        uid = Vendor.playerId(activity);
        Bundle user = new Bundle();
        user.putString("uid", uid);
        user.putString("sdk_uid", "qd" + uid);
        user.putString("comsdk_time", String.valueOf(System.currentTimeMillis() / 1000));
        user.putString("comsdk_token", Vendor.newToken(uid));
        answer(LOGIN_OK, "login success", user);
    }

    public void logoutSDK() {
        uid = null;
        answer(LOGOUT_OK, "logout success", null);
    }

    public void checkAntiStatus() {
        boolean adult = uid != null && VERIFIED.contains(uid);
        String limit = adult ? "0" : "1";
        Bundle state = new Bundle();
        state.putString("user_type", adult ? "1" : "0");
        state.putString("datatocp", "{\"anti_exp_switch\":\"" + limit + "\",\"anti_item_switch\":\"" + limit
                + "\",\"anti_tips_switch\":\"" + limit + "\"}");
        answer(REAL_NAME_STATE, adult ? "adult" : "not verified", state);
    }

    /** The player fills in the real-name form: verified as an adult. */
    public void openRealView() {
        if (uid != null) {
            VERIFIED.add(uid);
        }
        checkAntiStatus();
    }

    public void openPayLimit() {
        payLimit = true;
    }

    public void pay(PayData payData) {
        if (payLimit && (uid == null || !VERIFIED.contains(uid))) {
            Bundle limit = new Bundle();
            limit.putString("type", "1");
            limit.putString("pay_msg", "未实名认证的账号不能充值");
            answer(PAY_LIMIT, "pay limited", limit);
            return;
        }
        boolean paid = uid != null && Billing.isPaid();
        answer(paid ? PAY_OK : PAY_FAILED, paid ? "pay success" : "pay failed", new Bundle());
    }

    public void uploadUserData(UserData userData) {
    }

    public void openWebus(Map<String, String> extParam) {
        Bundle data = new Bundle();
        data.putInt("show_sup_system", uid == null ? 0 : 1);
        Bundle status = new Bundle();
        status.putString("callback_type", extParam.get("webusAction") + "Result");
        status.putInt("code", 1);
        status.putBundle("data", data);
        answer(CUSTOMER_SERVICE, "webus", status);
    }

    /** Numbered SDK functions (170: the forum). */
    public void doCallFunc(int funcType, Object param1, Object param2, Object param3) {
    }

    public void exitSDK() {
        answer(EXIT_CONFIRMED, "exit", null);
    }

    public void exitGame() {
        uid = null;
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    private void answer(final int type, final String msg, final Bundle bundle) {
        final ICommonCallback c = callback;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                c.commonCallFunc(type, 0, msg, bundle);
            }
        });
    }
}
