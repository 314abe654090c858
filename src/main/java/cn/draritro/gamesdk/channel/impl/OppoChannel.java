/*
 * Connects the shared channel interface to GameCenterSDK. init reads an id pair from manifest
 * metadata and starts the SDK. login hands doLogin's success to OppoLoginCallback, which ends in
 * notifyLoginSuccess. charge, role reports and exit each forward to one SDK call. The token, ssoid
 * and activity fields are shared state: login, charge and roleLogin each refresh token and ssoid
 * through doGetTokenAndSsoid, and OppoLoginCallback writes them directly. callback is assigned
 * only in init, so init has to run before the other calls whose results go through it.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Constants;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.ChannelDialogs;

import com.heytap.mcssdk.PushManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoChannel implements CommonInterface, IApplication {
    /**
     * Last token and ssoid parsed from a doGetTokenAndSsoid result; written here and by
     * OppoLoginCallback, and copied into the login JSON by notifyLoginSuccess.
     */
    String token;
    String ssoid;
    /**
     * Checked at the end of init; only a non-empty value starts the push notification status
     * query.
     */
    String pushToken;

    private Activity activity;
    /**
     * Set true only on the success path of init, after initOnFinish(0) has already been called.
     */
    boolean initialized;
    /**
     * Receives every init, login, pay and exit result; it stays null until init assigns it.
     */
    protected ImplCallback callback;
    /**
     * Shared constants taken from the init info; notifyLoginSuccess replaces its extAd with the ad
     * attribution JSON.
     */
    private Constants config;

    @Override
    public String getChannelVersion() {
        return "3.0.9.101";
    }

    @Override
    public String getChannelName() {
        return "oppo";
    }

    @Override
    public void init(Activity activity2, KKKGameInitInfo kkkGameInitInfo, final ImplCallback implCallback) {
        activity = activity2;
        this.callback = implCallback;
        config = kkkGameInitInfo.getConfig().constants;
        // Index 0 of this array is the id passed to GameCenterSDK.init, so a null result fails
        // init with -1 and leaves initialized false and the SDK not started.
        String[] keyIdMi = MetaDataUtil.getKeyIdMi(activity2);
        if(keyIdMi == null){
            implCallback.initOnFinish(-1, "初始化失败");
            return;
        }
        String key = keyIdMi[1];
        GameCenterSDK.init(keyIdMi[0], activity2);
        // Success is reported before initialized is set, so code running inside initOnFinish still
        // sees initialized as false.
        implCallback.initOnFinish(0, "初始化成功");
        initialized = true;
        if(!TextUtils.isEmpty(pushToken)){
            PushManager.getInstance().getNotificationStatus();
        }
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public void initGamesApi(Application application) {

    }

    /**
     * Login runs as a chain: doLogin, then token and ssoid via OppoLoginCallback, then user info
     * and verified age, and finally notifyLoginSuccess. A doLogin failure fails login with -2.
     */
    @Override
    public void login(final Activity activity2) {
        activity = activity2;
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Logger.d(LogMode.LOGIN_REGISTER, "resultMsg:" + resultMsg);
                // activity2 is handed on so OppoLoginCallback can show the exit dialog on the
                // Activity that started this login.
                GameCenterSDK.getInstance().doGetTokenAndSsoid(new OppoLoginCallback(OppoChannel.this, activity2));
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Logger.d(LogMode.LOGIN_REGISTER, "doLogin.onFailure，resultCode:" + resultCode + " resultMsg:" + resultMsg);
                callback.onLoginFail(-2);
            }
        });
    }
    /**
     * Builds the login payload from the user info JSON in resultMsg and the verified age, then
     * reports success with ssoid as the user id. A missing userName or a malformed resultMsg
     * throws into the catch, which only logs, so no login result reaches the callback.
     */
    void notifyLoginSuccess(String resultMsg, int age){
        JSONObject json = new JSONObject();
        try {
            JSONObject jsonOppo = new JSONObject(resultMsg);
            String username = jsonOppo.getString("userName");

            // Ad attribution is optional. If either key is present, config.extAd is replaced by a
            // JSON holding only those keys. If neither is present, the earlier extAd stays. For
            // example {"channel":5,"userName":"a"} stores {"channel":"5"}, the int turned into a
            // string.
            if(jsonOppo.has("channel") || jsonOppo.has("adId")){
                JSONObject ext_ad = new JSONObject();
                if(jsonOppo.has("channel")){
                    int channel = jsonOppo.getInt("channel");
                    ext_ad.put("channel", String.valueOf(channel));
                }
                if(jsonOppo.has("adId")){
                    ext_ad.put("adId", jsonOppo.getString("adId"));
                }
                Logger.d(LogMode.LOGIN_REGISTER, "init ext_ad : " + ext_ad.toString());
                config.extAd = ext_ad;
            }else {
                Logger.d(LogMode.LOGIN_REGISTER, "未获取到oppo投放广告信息");
            }

            // token and ssoid come from the fields OppoLoginCallback filled in, not from
            // resultMsg.
            json.put("token", token);
            json.put("ssoid", ssoid);
            json.put("age", age);
            callback.onLoginSuccess(ssoid, username, json, null, null);
            // After success is reported, token and ssoid are fetched again. A failure leaves the
            // fields as they were. A parse error after token is read keeps the new token with the
            // old ssoid.
            GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    try {
                        JSONObject json = new JSONObject(resultMsg);
                        token = json.getString("token");
                        ssoid = json.getString("ssoid");
                        Logger.d(LogMode.LOGIN_REGISTER,"login doGetUserInfo.onSuccess agagin.token = *** , ssoid = " + ssoid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg, int resultCode) {

                }
            });

        }catch (Exception e){
            Logger.d(LogMode.LOGIN_REGISTER, "notifyLogin异常，"+ e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * The dialog's only action finishes the Activity if it is not already finishing and then ends
     * the process with System.exit(0). setCancelable(false) stops a back press from dismissing it
     * and leaving the game running.
     */
    void showAlertAndExit(final Activity activity, String msg) {
        Dialog dialog = ChannelDialogs.createDialog(activity, "", "提示", msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!activity.isFinishing()) {
                    activity.finish();
                }
                System.exit(0);
            }
        }, null, null);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void reLogin(Activity activity2) {
        activity = activity2;

		// Re-running login repeats the whole doLogin, token, user info and age chain, with no
		// logout step first.
		login(activity2);
    }

    @Override
    public void controlFlow(Activity activity2, boolean z) {

    }

    @Override
    public void charge(final Activity activity2, KKKGameChargeInfo kkkGameChargeInfo) {
        activity = activity2;

		// Order id, callback info and amount go to PayInfo exactly as given, with no unit
		// conversion.
		PayInfo oppoPayInfo = new PayInfo(kkkGameChargeInfo.getOrderId(), kkkGameChargeInfo.getCallBackInfo(), kkkGameChargeInfo.getAmount());
		oppoPayInfo.setProductDesc(Utils.getDes(kkkGameChargeInfo.getProductName(), kkkGameChargeInfo.getDes()));
		oppoPayInfo.setProductName(kkkGameChargeInfo.getProductName());
		oppoPayInfo.setCallbackUrl(kkkGameChargeInfo.getChannelNotifyUrl());
		// Any doPay failure code is reported as -2 and success as 0; the SDK's own code is only
		// logged.
		GameCenterSDK.getInstance().doPay(activity2, oppoPayInfo, new ApiCallback() {
			@Override
			public void onSuccess(String arg0) {
                callback.onPayFinish(0);
			}
			@Override
			public void onFailure(String arg0, int arg1) {
				Logger.d(LogMode.PAY,"onFailure , msg : " + arg0 + " , code : " + arg1 );
                callback.onPayFinish(-2);
			}
		});
        // This token refresh starts right after doPay without waiting for it. It only updates
        // token and ssoid and has no effect on the pay result.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject json = new JSONObject(resultMsg);
                    token = json.getString("token");
                    ssoid = json.getString("ssoid");
                    Logger.d(LogMode.PAY,"charge doGetUserInfo.onSuccess.token = *** , ssoid = " + ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int resultCode) {

            }
        });

    }

    @Override
    public void setDebug(boolean z) {

    }

    @Override
    public boolean getAdult(Activity activity2) {
        this.activity = activity2;
        // Always reports not adult, whatever the account.
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity2) {
        this.activity = activity2;
        return false;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(Activity activity2) {
        activity = activity2;

		// exitViewOnFinish fires only if the SDK runs exitGame; the method returns true as soon as
		// the SDK exit view is requested.
		GameCenterSDK.getInstance().onExit(activity, new GameExitCallback(){
            @Override
            public void exitGame() {
                callback.exitViewOnFinish(0, "游戏退出");
            }
        });
		return true;
    }

    @Override
    public void onDestroy(Activity activity2) {
        // The game process is ended through the SDK utility whenever the Activity is destroyed.
        AppUtil.exitGameProcess(activity2);
    }

    @Override
    public void roleLogin(Activity activity2, KKKGameRoleData kkkGameRoleData) {
        activity = activity2;
        // The token refresh and the role report run side by side; reportRoleData does not wait for
        // the new token or ssoid.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject json = new JSONObject(resultMsg);
                    token = json.getString("token");
                    ssoid = json.getString("ssoid");
                    Logger.d(LogMode.LOGIN_REGISTER,"roleLogin doGetUserInfo.onSuccess.token = *** , ssoid = " + ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int resultCode) {

            }
        });
        reportRoleData(activity, kkkGameRoleData);
    }

    @Override
    public void roleCreate(Activity activity2, KKKGameRoleData kkkGameRoleData) {
        activity = activity2;
        reportRoleData(activity, kkkGameRoleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity2, KKKGameRoleData kkkGameRoleData) {
        activity = activity2;
        reportRoleData(activity, kkkGameRoleData);
    }
    /**
     * Sends role id, name, level, server id and server name with the fixed string "default" and
     * null as the last two arguments. Results are only logged. Integer.valueOf needs a decimal
     * level: "12" gives 12, while "" throws NumberFormatException before anything is sent.
     */
    void reportRoleData(Activity activity2, KKKGameRoleData kkkGameRoleData){
        GameCenterSDK.getInstance().doReportUserGameInfoData(
                new ReportUserGameInfoParam(
                        kkkGameRoleData.getRoleId(),
                        kkkGameRoleData.getRoleName(),
                        Integer.valueOf(kkkGameRoleData.getRoleLevel()),
                        kkkGameRoleData.getServerId(),
                        kkkGameRoleData.getServerName(),
                        "default", null),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String arg0) {
                        Logger.d(LogMode.LOGIN_REGISTER,"doReportUserGameInfoData.onSuccess.resultMsg");
                    }
                    @Override
                    public void onFailure(String arg0, int arg1) {
                        Logger.d(LogMode.LOGIN_REGISTER,"doReportUserGameInfoData , onFailure msg = " + arg0);
                    }
                }

        );

    }

    @Override
    public String getUserId() {
        // The user id comes from the shared login info, not from the ssoid field.
        return CommonBackLoginInfo.getInstance().userId;
    }
    /**
     * Static, so it works without a channel instance; it only requests the forum URL and logs the
     * outcome.
     */
    public static void callOppoForum(){
        GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d("callOppoForum onSuccess msg = "+ s);
            }
            @Override
            public void onFailure(String s, int i) {
                Logger.d("callOppoForum onFailure msg = " + s +" code = " + i);
            }
        });
    }

}
