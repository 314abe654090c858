/* Stand-in for the TT game SDK: init succeeds, login signs the device's one player in plainly, pay answers
 * failed unless standin.Billing says paid, logout and the exit dialog (uninit) confirm. Results come on the main
 * thread with code 0 for success. */
package com.wett.cooperation.container;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import standin.Billing;
import standin.Vendor;

/**
 * Most calls do nothing; the only state is the game id, uid and session, which init, login and
 * logout set directly.
 */
public class TTSDKV2 {
    private static final TTSDKV2 INSTANCE = new TTSDKV2();
    private String gameId, uid, session;
    private SdkCallback<String> logoutListener;

    public static TTSDKV2 getInstance() {
        return INSTANCE;
    }

    private static void answer(final SdkCallback<String> callback, final int code, final String msg) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg);
            }
        });
    }

    public void prepare(Application application) {
    }

    public void init(Activity activity, GameInfo info, boolean debug, int scene, SdkCallback<String> callback) {
        gameId = activity.getPackageName();
        answer(callback, 0, "init ok");
    }

    public void onCreate(Activity activity) {
    }

    public void setLogoutListener(SdkCallback<String> listener) {
        logoutListener = listener;
    }

    /**
     * The type is ignored; uid and session are set before the result is posted, so isLogin and
     * getUid already reflect the sign-in while its callback is pending.
     */
    public void login(Activity activity, String type, SdkCallback<String> callback) {
        uid = Vendor.playerId(activity);
        session = Vendor.newToken(uid);
        answer(callback, 0, "login ok");
    }

    public boolean isLogin() {
        return uid != null;
    }

    public String getGameId() {
        return gameId;
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }

    public void logout(Activity activity) {
        uid = null;
        session = null;
        if (logoutListener != null) {
            answer(logoutListener, 0, "logout ok");
        }
    }

    public void pay(Activity activity, PayInfo info, SdkCallback<String> callback) {
        answer(callback, Billing.isPaid() ? 0 : 1, Billing.isPaid() ? "paid " + info.getCpTradeNo() : "pay cancelled");
    }

    public void uninit(Activity activity, SdkCallback<String> callback) {
        answer(callback, 0, "exit");
    }

    public void submitGameRoleInfo(Activity activity, String sceneId, int serverId, String serverName, String roleId,
                                   String roleName, int roleLevel, int vipLevel, long power, String extra) {
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFloatView(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
