/*
 * Adapts the YYReleaseSDK to the game's CommonInterface, lifecycle and order interfaces. Every SDK
 * call takes the single shared sdkCallback, which routes each outcome (init, login, pay, logout,
 * exit, errors) to the stored ImplCallback. Role calls keep the latest role data and an inGame
 * flag, which together decide what role information accompanies pay, logout and exit. getOrderId
 * must complete before charge, because it extracts the pay sign from the order response and charge
 * sends it. init must come first so the callback is set.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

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

import com.yaoyue.release.ICallback;
import com.yaoyue.release.YYReleaseSDK;
import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YxfChannel implements CommonInterface, IActivityCycle, IOrder {

    /**
     * Updated by every method so that logoutSuccess can start the new login on the most recent
     * Activity.
     */
    private Activity activity;
    /**
     * Set by getOrderId from the order response and read by buildPayInfo. It is reset to "" when
     * the response has no channel part.
     */
    private String sign;

    /**
     * Set to true by roleLogin or roleCreate, and to false by reLogin or an SDK logout. While it
     * is false, buildGameInfo ignores roleData and sends placeholders.
     */
    private boolean inGame = false;

    /**
     * Null until the first role call, and replaced by each later role call.
     */
    private KKKGameRoleData roleData;

    /**
     * Copied from the login result in loginSuccess, as is userId below.
     */
    private String appId;

    private String userId;

    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback implCallback) {
        this.activity = activity;
        this.callback = implCallback;
        // The SDK's onCreate hook runs before sdkInit with the same Activity. The outcome arrives
        // in sdkCallback.initSuccess or in onError with code 1.
        YYReleaseSDK.getInstance().onCreate(activity);
        YYReleaseSDK.getInstance().sdkInit(activity, sdkCallback);
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().sdkLogin(activity, sdkCallback);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo kkkGameChargeInfo) {
        this.activity = activity;
        // Role info comes from roleData through buildGameInfo, and the sign comes from the last
        // getOrderId. The outcome arrives in paySuccess or in onError with code 3.
        YYReleaseSDK.getInstance().doPay(activity, buildGameInfo(roleData), buildPayInfo(kkkGameChargeInfo), sdkCallback);
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Cleared before the logout call so the logout carries placeholder role info;
        // logoutSuccess then starts a new login.
        inGame = false;
        YYReleaseSDK.getInstance().onSdkLogOut(activity, buildGameInfo(roleData), sdkCallback);
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkExit(activity, buildGameInfo(roleData), sdkCallback);
        // Returns false; the exit is reported later through exitSuccess.
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        // Hands the Activity to the SDK's destroy hook.
        YYReleaseSDK.getInstance().onSdkDestory(activity);
    }

    /**
     * Package-private, which lets ConsumeListener, ExitListener and LogoutListener in this package
     * reach it; null until init.
     */
    ImplCallback callback;
    /**
     * One instance is passed to every SDK call. It reads callback when each event fires, not when
     * it is created.
     */
    private ICallback sdkCallback = new ICallback() {
        @Override
        public void initSuccess() {
            callback.initOnFinish(0, "初始化成功");
        }

        @Override
        public void loginSuccess(UserInfoModel userInfoModel) {
            Logger.d("loginSuccess sessionId : " + userInfoModel.sessionId + " , platformId : " + userInfoModel.pid + " , appId : " + userInfoModel.appId);
            // Stored for this channel, then repeated in the JSON below.
            appId = userInfoModel.appId;
            userId = userInfoModel.id;
            // The JSON holds the session id, platform id, app id and a fixed platform_api_version
            // of 4. If a put throws, the partly filled object is still sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sessionId", userInfoModel.sessionId);
                jsonObject.put("platformId", userInfoModel.pid);
                jsonObject.put("appId", userInfoModel.appId);
                jsonObject.put("platform_api_version", 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The SDK user id and user name become the game's user id and name.
            callback.onLoginSuccess(userInfoModel.id, userInfoModel.userName, jsonObject, null, null);
        }

        @Override
        public void setGameInfoSuccess(String mes) {
            Logger.d("角色进入游戏成功 timestamp : " + mes);

        }

        @Override
        public void createRoleSuccess() {

        }

        @Override
        public void logoutSuccess() {
            Logger.d("切换账号");
            // Clearing inGame before logging in again keeps role info as placeholders until the
            // next roleLogin or roleCreate.
            inGame = false;
            login(activity);
        }

        @Override
        public void paySuccess(String payResult) {
            Logger.d("paySuccess , msg : " + payResult);
            callback.onPayFinish(0);
        }

        @Override
        public void onError(int code, String msg) {
            Logger.d("onError code : " + code + " , msg : " + msg);
            // Codes 1, 2 and 3 map to init, login and pay failure, with pay failure reported as
            // -2. Any other code is only logged.
            switch (code) {
                case 1:
                    callback.initOnFinish(-1, "初始化失败");
                    break;
                case 2:
                    callback.onLoginFail(-1);
                    break;
                case 3:
                    callback.onPayFinish(-2);
                    break;
            }
        }

        @Override
        public void exitSuccess() {
            // An exit is always reported with code 0; exit failures have no branch in onError.
            callback.exitViewOnFinish(0, "退出游戏");
            Logger.d("sdk资源释放成功");
        }
    };

    /**
     * Builds the SDK pay request from the game's charge info plus the sign saved by getOrderId.
     */
    private GamePayInfo buildPayInfo(KKKGameChargeInfo kkkGameChargeInfo) {
        Logger.d(" getGamePayInfo sign : " + sign);
        GamePayInfo gameData = new GamePayInfo();
        // The money is the amount converted to text by concatenation, so an amount of 6 becomes
        // "6".
        gameData.setMoney("" + kkkGameChargeInfo.getAmount());
        gameData.setCpOrderId(kkkGameChargeInfo.getOrderId());
        gameData.setExtInfo(kkkGameChargeInfo.getCallBackInfo());
        gameData.setNotifyUrl(kkkGameChargeInfo.getChannelNotifyUrl());
        // The CP product id takes priority when non-empty. TextUtils.isEmpty treats null and ""
        // alike, so either one falls back to getProductId.
        if (!TextUtils.isEmpty(kkkGameChargeInfo.getProductIdCp())) {
            gameData.setProductId(kkkGameChargeInfo.getProductIdCp());
        } else {
            gameData.setProductId(kkkGameChargeInfo.getProductId());
        }
        // Each pay request is for exactly one unit of the product.
        gameData.setProductCount(1);
        gameData.setProductName(kkkGameChargeInfo.getProductName());
        // Null if no getOrderId response has been handled yet.
        gameData.setSign(sign);
        return gameData;
    }

    /**
     * Fills a GameInfo for every SDK call that needs role data: pay, logout, exit and the role
     * calls.
     */
    private GameInfo buildGameInfo(KKKGameRoleData data) {
        GameInfo gameInfo = new GameInfo();
        Logger.d("enterGame : " + inGame);
        // Because data is read only when inGame is true, a null roleData before the first role
        // call is never dereferenced.
        if (inGame) {
            gameInfo.setZoneId(data.getServerId()); //游戏区id
            gameInfo.setZoneName(data.getServerName());//角色所在区名称
            gameInfo.setRoleId(data.getRoleId());//角色id
            gameInfo.setRoleName(data.getRoleName());//角色名称
            gameInfo.setRoleLevel(data.getRoleLevel());//角色段位
            gameInfo.setServerId(data.getServerId()); //服务器id
            gameInfo.setVipLevel(data.getVipLevel());//vip等级
        } else {
            // When no role has entered the game, every field is the placeholder "1".
            gameInfo.setZoneId("1"); //游戏区id
            gameInfo.setZoneName("1");//角色所在区名称
            gameInfo.setRoleId("1");//角色id
            gameInfo.setRoleName("1");//角色名称
            gameInfo.setRoleLevel("1");//角色段位
            gameInfo.setServerId("1"); //服务器id
            gameInfo.setVipLevel("1");//vip等级
        }
        return gameInfo;
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
        this.roleData = kkkGameRoleData;
        // Set before buildGameInfo so the real role fields, not placeholders, are sent.
        inGame = true;
        YYReleaseSDK.getInstance().setGameInfo(activity, buildGameInfo(kkkGameRoleData), true, sdkCallback);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
        this.roleData = kkkGameRoleData;
        // As in roleLogin, the flag must be set before buildGameInfo runs.
        inGame = true;
        YYReleaseSDK.getInstance().createRole(activity, buildGameInfo(kkkGameRoleData), sdkCallback);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
        // Does not set inGame, so after reLogin a level update sends placeholders until the next
        // roleLogin.
        this.roleData = kkkGameRoleData;
        YYReleaseSDK.getInstance().levelUpdate(activity, buildGameInfo(kkkGameRoleData));
    }

    @Override
    public void getOrderId(Activity activity, final KKKGameChargeInfo kkkGameChargeInfo, final IRequestCallback iRequestCallback) {
        // Delegates the order request to the callback with a null Activity, then takes the channel
        // sign from the reply before passing the same ResultInfo to the caller.
        this.callback.getOrderId(null, kkkGameChargeInfo, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                try {
                    if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
                        Logger.d("yxf resultInfo = " + resultInfo.data);
                        JSONObject jsonObject = new JSONObject(resultInfo.data);
                        // The order counts as valid only when data is JSON with ext_channel_resp.
                        // For example, {"ext_channel_resp":{"sign":"s1"}} sets state true and sign
                        // "s1"; without a sign key, the previous sign is kept.
                        if (jsonObject.has("ext_channel_resp")) {
                            kkkGameChargeInfo.setState(true);
                            jsonObject = jsonObject.getJSONObject("ext_channel_resp");
                            if (jsonObject.has("sign")) {
                                sign = jsonObject.getString("sign");
                                Logger.d("sign = " + sign);
                            }
                        } else {
                            kkkGameChargeInfo.setState(false);
                            sign = "";
                        }
                    } else {
                        // A null result or empty data marks the order invalid and clears the sign.
                        kkkGameChargeInfo.setState(false);
                        sign = "";
                    }
                    // The message is copied whenever a result exists, whatever its data.
                    if (resultInfo != null) {
                        kkkGameChargeInfo.setMsg(resultInfo.msg);
                    }
                } catch (JSONException e) {
                    // Malformed data skips the remaining steps, leaving state and msg unset, but
                    // the caller below is still notified.
                    e.printStackTrace();
                }
                // Runs on every path, including a null resultInfo, so the caller always receives a
                // response.
                iRequestCallback.onResponse(resultInfo);
            }
        });
    }

    @Override
    public String getUserId() {
        // Read from the shared CommonBackLoginInfo singleton, not from the userId field set in
        // loginSuccess.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        // A fixed string, like the channel name below.
        return "5.5";
    }

    @Override
    public String getChannelName() {
        return "yxf";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        // Each lifecycle hook here records the Activity and then forwards to the matching
        // YYReleaseSDK method.
        YYReleaseSDK.getInstance().onSdkStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        // Only the result codes and Intent are forwarded; the SDK call takes no Activity.
        YYReleaseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onNewIntent(intent);
    }
}
