/*
 * Connects the game SDK's common channel interface to the TapTap login library and to an H5
 * payment page. init reads a client id and a test flag from app metadata, and login relies on
 * TapLoginHelper having been initialised there. After a successful TapTap login, an optional
 * test-qualification check runs, and then the current token and profile go to the game callback as
 * JSON. getOrderId stores the server's charge_type and pay_channel_id in fields, and charge later
 * reads them: it opens the H5 page only when charge_type is 1. The lifecycle and role hooks do
 * nothing.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.entry.PayChannelEntry;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.sdk.net.Api;

import org.json.JSONException;
import org.json.JSONObject;

public class TapTapChannel implements CommonInterface, IActivityCycle, IOrder {

    // 是否需要检查测试资格
    private boolean needTestQualification = false;
    /**
     * Filled by getOrderId from the server's "channel" object. It is reset to 0 when a response
     * has no "channel" key or fails to parse.
     */
    private int chargeType;
    /**
     * Pay channel id that is handed to the H5 page. getOrderId clears and refills it together with
     * chargeType.
     */
    private int payChannelId;

    /**
     * Game-side callback given to init. Every login, logout and order result goes through it, so
     * init has to run before any other call.
     */
    protected ImplCallback callback;
    /**
     * Latest activity passed to init, charge or the view methods. The toasts in the
     * test-qualification check are shown on it.
     */
    private Activity activity;
    // 由 TapTapOrderCallback 写入
    PayChannelEntry payChannelEntry;

    public TapTapChannel() {
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        Logger.d(LogMode.NONE, "taptap init");
        this.activity = activity;
        this.callback = callback;
        // The metadata has to yield exactly two strings: the TapTap client id, then a flag where
        // only "1" turns on the test-qualification check. A null or differently sized array
        // reports -1 and returns before TapLoginHelper.init, so the helper stays uninitialised.
        String[] array = MetaDataUtil.getTaptapParam(activity);
        if (array == null || array.length != 2) {
            Logger.d(LogMode.NONE, "taptap init fail");
            callback.initOnFinish(-1, "初始化失败，获取参数失败");
            return;
        }

        String clientId = array[0];
        boolean needTTTEnvironment = TextUtils.equals(array[1], "1");
        needTestQualification = needTTTEnvironment;

        TapLoginHelper.init(activity, clientId);
        this.callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void login(Activity activity) {// 使用之前确保已经成功调用 TapLoginHelper.init 方法
        Logger.d(LogMode.LOGIN_REGISTER, "taptap login");
        // The result callback is registered again on each login call, before the TapTap screen
        // opens, so the result reaches loginResultCallback. Only the public_profile scope is
        // requested.
        TapLoginHelper.registerLoginCallback(loginResultCallback);
        TapLoginHelper.startTapLogin(activity, new String[]{"public_profile"});
    }

    /**
     * Routes TapTap login results. A success goes straight to notifyLoginSuccess unless init
     * turned on the test check. A cancel is only logged and reaches no game callback. An error
     * reports -1 to onLoginFail.
     */
    TapLoginHelper.TapLoginResultCallback loginResultCallback = new TapLoginHelper.TapLoginResultCallback() {
        @Override
        public void onLoginSuccess(AccessToken accessToken) {
            Logger.d(LogMode.LOGIN_REGISTER, "taptap login -> onLoginSuccess");
            if (needTestQualification) {
                checkTestQualification();
            } else {
                notifyLoginSuccess();
            }
        }

        @Override
        public void onLoginCancel() {
            Logger.d(LogMode.LOGIN_REGISTER, "taptap login -> onLoginCancel");
        }

        @Override
        public void onLoginError(AccountGlobalError accountGlobalError) {
            Logger.d(LogMode.LOGIN_REGISTER, "taptap login -> AccountGlobalError. " + accountGlobalError.getMessage());

            callback.onLoginFail(-1);
        }
    };

    /**
     * Asks TapTap whether the player holds the test qualification, and only a true answer
     * continues to notifyLoginSuccess. A false answer or a failed request shows a toast and calls
     * neither the success nor the failure callback, so the game receives no login result.
     */
    private void checkTestQualification() {
        TapLoginHelper.getTestQualification(new Api.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    Logger.d(LogMode.LOGIN_REGISTER, "taptap testQualification -> 该玩家已具有篝火测试资格.");
                    Toast.makeText(activity, "该玩家已具有篝火测试资格", Toast.LENGTH_SHORT).show();
                    notifyLoginSuccess();
                } else {
                    Logger.d(LogMode.LOGIN_REGISTER, "taptap testQualification -> 该玩家不具备篝火测试资格，拦截登录");
                    Toast.makeText(activity, "该玩家不具备篝火测试资格，无法登录游戏", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.d(LogMode.LOGIN_REGISTER, "taptap testQualification -> onError. " + throwable.getMessage());
                Toast.makeText(activity, "服务端检查出错或者网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Packs the current profile's openid and unionid and the access token fields into one JSON
     * object. If reading them throws, for example when the profile or token is null, the exception
     * is logged and the JSON is sent with only the fields put before it. User id and name go out
     * as empty strings.
     */
    private void notifyLoginSuccess() {
        JSONObject dataJson = new JSONObject();

        try {
            AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
            Profile profile = TapLoginHelper.getCurrentProfile();
            dataJson.put("openid", profile.getOpenid());
            dataJson.put("unionid", profile.getUnionid());
            dataJson.put("kid", accessToken.kid);
            dataJson.put("access_token", accessToken.access_token);
            dataJson.put("token_type", accessToken.token_type);
            dataJson.put("mac_key", accessToken.mac_key);
            dataJson.put("mac_algorithm", accessToken.mac_algorithm);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(LogMode.LOGIN_REGISTER, "taptap commonLogin exception: " + e.getMessage());
        }

        callback.onLoginSuccess("", "", dataJson, null, null);
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void charge(Activity activity, final KKKGameChargeInfo chargeInfo) {
        Logger.d(LogMode.PAY, "taptap charge");
        this.activity = activity;
        // A null charge returns without any pay callback.
        if (chargeInfo == null) {
            return;
        }

        Logger.d(LogMode.PAY, "taptap charge. chargeType=" + chargeType + " payChannelId=" + payChannelId);

        // Only charge_type 1, as stored by the latest getOrderId response, opens the H5 pay page.
        // With the reset value 0 or any other type, charge does nothing further.
        if (chargeType == 1) {
            H5PayHelper.startH5Pay(activity, chargeInfo, payChannelId);
        }
    }

    @Override
    public void getOrderId(final Activity activity, KKKGameChargeInfo kkkGameChargeInfo, final IRequestCallback iRequestCallback) {
        Logger.d(LogMode.PAY, "taptap getOrderId");
        // No channel JSON is attached (null), so the order request carries only the charge info.
        callback.getOrderId(null, kkkGameChargeInfo, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                // Both values are cleared before parsing, so a channel choice from an earlier
                // order does not carry over to this one.
                chargeType = 0;
                payChannelId = 0;
                if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
                    Logger.d(LogMode.PAY, "taptap getOrderId -> data：" + resultInfo.data);
                    try {
                        JSONObject resultJson = new JSONObject(resultInfo.data);
                        if (Utils.hasJsonKey(resultJson, "channel")) {
                            JSONObject channelJSON = resultJson.getJSONObject("channel");
                            // getInt throws when a key is missing. In that case both values
                            // stay 0.
                            int newChargeType = channelJSON.getInt("charge_type");
                            payChannelId = channelJSON.getInt("pay_channel_id");
                            chargeType = newChargeType;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The caller gets the original result whether or not a channel object was found or
                // parsed.
                iRequestCallback.onResponse(resultInfo);
            }
        });
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void reLogin(Activity activity) {
        Logger.d(LogMode.LOGIN_REGISTER, "taptap reLogin");
        // Logs out of TapTap and reports logout code 0. No new login is started here.
        TapLoginHelper.logout();
        callback.logoutOnFinish(0, "注销账号");
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public String getUserId() {
        // Returns the user id kept in the shared login-info singleton, not a TapTap id.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "taptap";
    }

    @Override
    public String getChannelVersion() {
        return "3.9.0";
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void controlFlow(Activity activity, boolean onOff) {

    }

}
