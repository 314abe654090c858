/*
 * Adapts the common channel interface to the SDKEntry SDK. init obtains the SDKEntry singleton,
 * starts it, forwards onCreate and registers a logout listener. login, charge, the role uploads
 * and most lifecycle hooks then call the sdkEntry stored by init, so init must run before them.
 * Results from the SDK's anonymous callbacks become ImplCallback calls: 0 for success, 1 for a
 * failed init, -1 for a failed login and -2 for a failed payment. Role login, creation and
 * level-up share uploadRoleInfo and differ only in the type code.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.Utils;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Game921Channel implements CommonInterface, IActivityCycle {

    /**
     * Assigned only in init and null until then, so any method that uses it before init throws
     * NullPointerException.
     */
    SDKEntry sdkEntry;

    protected Activity activity;

    /**
     * Receives every result; set in init and read later by the login and pay callbacks.
     */
    protected ImplCallback callback;

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo,
            final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        sdkEntry = SDKEntry.getSdkInstance();
        // The result arrives through InitCallback. onInitFailed and onInitError both report code
        // 1, and the SDK's own code and message are dropped.
        sdkEntry.initSdk(this.activity, true,
                new InitCallback() {

                    @Override
                    public void onInitSuccess(int code, String msg) {
                        callback.initOnFinish(0, "初始化成功");

                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        callback.initOnFinish(1, "初始化失败");
                    }

                    @Override
                    public void onInitError(String msg) {
                        callback.initOnFinish(1, "初始化失败");
                    }
                }, false);
        // This class has no separate onCreate hook, so init forwards the create event itself,
        // right after initSdk.
        sdkEntry.sdkOnCreate(activity);

        // Both listener methods are empty, so a logout started from the SDK side is not passed on
        // to callback.
        sdkEntry.setSDKLogoutListener(activity,
                new LogoutCallback() {

                    @Override
                    public void onLogoutSuccess() {

                    }

                    @Override
                    public void onLogoutFailed() {

                    }
                });
    }

    @Override
    public void login(final Activity activity) {
        sdkEntry.login(activity,
                new LoginCallback() {

                    @Override
                    public void onLoginSuccess(int code, LoginResult loginResult) {
                        // A success callback still counts as success only when code is 0; any
                        // other code is reported as login failure -1.
                        if (0 == code) {
                            String uid = loginResult.getUid();
                            String token = loginResult.getToken();
                            // The uid is passed directly, and the token goes into the extra JSON
                            // under the key "tokenid". The second argument is an empty string and
                            // the last two are null.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tokenid", token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.onLoginSuccess(uid, "", jsonObject, null, null);
                        } else {
                            callback.onLoginFail(-1);
                        }
                    }

                    // Failure and error both report -1 and drop the SDK's code and message.
                    @Override
                    public void onLoginFailed(int code, String msg) {
                        callback.onLoginFail(-1);
                    }

                    @Override
                    public void onLoginError(String msg) {
                        callback.onLoginFail(-1);
                    }
                });
    }

    @Override
    public void charge(final Activity activity, final KKKGameChargeInfo roleGameChargeInfo) {
        // The map is untyped and keyed by the SDK's field names. uname and uid both carry
        // getUserId, and order_name and product_name both carry the product name.
        HashMap payData = new HashMap<>();
        payData.put("uname", getUserId());
        payData.put("uid", getUserId());
        payData.put("role_id", roleGameChargeInfo.getRoleId());
        payData.put("role_name", roleGameChargeInfo.getRoleName());
        payData.put("role_level", roleGameChargeInfo.getRoleLevel());
        payData.put("server_id", roleGameChargeInfo.getServerId());
        payData.put("server_name", roleGameChargeInfo.getServerName());
        payData.put("game_no", roleGameChargeInfo.getOrderId());
        // The amount is sent as a string with no unit conversion: an amount of 600 becomes "600".
        payData.put("pay_money", roleGameChargeInfo.getAmount() + "");
        payData.put("order_desc", Utils.getDes(roleGameChargeInfo));
        payData.put("order_name", roleGameChargeInfo.getProductName());
        payData.put("product_name", roleGameChargeInfo.getProductName());
        payData.put("ext", roleGameChargeInfo.getCallBackInfo());
        sdkEntry.pay(payData, new PayCallback() {

            @Override
            public void onPaySuccess(int code, String msg) {
                // The success code and message are ignored; any call to onPaySuccess reports 0.
                callback.onPayFinish(0);
            }

            @Override
            public void onPayFailed(int code, String msg) {
                // Both failure paths log the SDK's details and report the same -2, so a caller
                // cannot tell them apart.
                Logger.d("onPayFailed : code = " + code + " msg = " + msg);
                callback.onPayFinish(-2);
            }

            @Override
            public void onPayError(String msg) {
                Logger.d("onPayError : msg = " + msg);
                callback.onPayFinish(-2);
            }
        }, activity);
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Nothing is cleared first; this starts a new login on the stored sdkEntry.
        login(activity);
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleGameData) {
        this.activity = activity;
        uploadRoleInfo(activity, roleGameData, 102);
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getUserId() {
        // Reads the shared CommonBackLoginInfo singleton; this class never writes userId.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.5.6";
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getChannelName() {
        return "921game";
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and intent are passed to handleResult unchanged; the activity
        // itself is not passed.
        this.activity = activity;
        sdkEntry.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        sdkEntry.sdkOnNewIntent(activity, intent);
    }

    // type: 101 = role created, 102 = role login, 103 = level up
    private void uploadRoleInfo(Activity activity, KKKGameRoleData roleGameData, int type) {
        this.activity = activity;
        // Role fields are passed positionally, in the order uploadUserInfo takes them, with the
        // type code from the caller first.
        sdkEntry.uploadUserInfo(type,
                activity,
                roleGameData.getRoleId(), roleGameData.getRoleName(), roleGameData.getRoleLevel(), roleGameData.getServerId(),
                roleGameData.getServerName(), roleGameData.getUserMoney(), roleGameData.getVipLevel(), roleGameData.getRoleCTime());

    }

    @Override
    public void roleCreate(Activity activity,
            KKKGameRoleData roleGameData) {
        this.activity = activity;
        uploadRoleInfo(activity, roleGameData, 101);

    }

    @Override
    public void roleLevelUpdate(Activity activity,
            KKKGameRoleData roleGameData) {
        this.activity = activity;
        uploadRoleInfo(activity, roleGameData, 103);
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;

    }
}
