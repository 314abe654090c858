/*
 * Connects the game's common SDK interface to the XM game platform. init registers one platform
 * listener that turns init, login and pay results into calls on the stored ImplCallback. login,
 * switchAccount and charge start platform flows without a listener of their own. Role events
 * submit a UserExtraData record tagged with a data type and keep the last role data so onDestroy
 * can send an exit record. Lifecycle methods forward to the XM SDK, and init must run first
 * because the callback and listener are set there.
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
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;

import com.xmgame.sdk.PayParams;
import com.xmgame.sdk.UserExtraData;
import com.xmgame.sdk.XMGameOrder;
import com.xmgame.sdk.XMGameProduct;
import com.xmgame.sdk.XMGameSDK;
import com.xmgame.sdk.platform.XMGameInitListener;
import com.xmgame.sdk.platform.XMGamePlatform;
import com.xmgame.sdk.verify.UToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XmGameChannel implements CommonInterface, IActivityCycle{

    /**
     * Overwritten by most entry points with the activity they receive, so it holds the most recent
     * one.
     */
    private Activity currentActivity;

    // SDK回调给游戏的接口，缓存下来以便在登录结果返回时回调
    private ImplCallback callback;

    /**
     * Last role passed to roleLogin, roleCreate or roleLevelUpdate. While it is still null,
     * onDestroy submits a blank exit record instead.
     */
    private KKKGameRoleData roleData;

    @Override
    public void init(final Activity activity, KKKGameInitInfo initInfo,
                     final ImplCallback finishCallback) {
        currentActivity = activity;

        // Login results read this field, while init and pay results use the captured
        // finishCallback. Both refer to the same object unless init runs again.
        callback = finishCallback;
        Logger.d("appid : " + MetaDataUtil.getAppIdSting(activity));

        // Only the init, pay, login and first-tourist-login callbacks act. Every other callback
        // has an empty body, so account switch, logout, product and order events are ignored here.
        XMGamePlatform.getInstance().init(activity, new XMGameInitListener() {

            @Override
            public void onSwitchAccount(UToken token) {

            }

            @Override
            public void onShareResult(int i, String s) {

            }

            @Override
            public void onResult(int i1, String s) {

            }

            @Override
            public void onRechargeResult(int state, XMGameOrder xmGameOrder) {

            }

            @Override
            public void onPrivacyResult(int i, String s) {

            }

            @Override
            public void onPayResult(int code, String msg) {
                Logger.d("onPayResult code:" + code + " , msg:" + msg);
                // 返回码 10 表示支付成功
                if (code == 10) {
                    finishCallback.onPayFinish(0);
                } else {
                    finishCallback.onPayFinish(-1);
                }
            }

            @Override
            public void onLogout(int i, String s) {
                Logger.d("onLogout code : " + i + " , msg : " + s);
            }

            @Override
            public void onLoginResult(int code, UToken uToken) {
                // A null token reports failure -1 whatever the code. With a token only code 4
                // counts as success, and the user ID goes in as the first argument next to a JSON
                // object holding userID and token.
                if (null == uToken){
                    Logger.d("onLoginResult , uToken is null");
                    callback.onLoginFail(-1);
                }else {
                    Logger.d("onLoginResult code : " + code);
                    // 返回码 4 表示登录成功
                    if (code != 4) {
                        callback.onLoginFail(-1);
                    }else {
                        String userID = uToken.getUserID();
                        String token = uToken.getToken();

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userID", userID);
                            jsonObject.put("token", token);

                            // Success is reported inside the try, so if put throws JSONException
                            // the callback hears neither success nor failure.
                            callback.onLoginSuccess(userID, "", jsonObject, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onInitResult(int code, String msg) {
                Logger.d("onInitResult code : " + code + " , msg : " + msg);

                // Codes other than 1 and 2 only get logged; code 3, for example, produces no
                // initOnFinish call.
                if (code == 1){
                    // init 返回码成功
                    finishCallback.initOnFinish(0, "初始化成功");
                }else if (code == 2){
                    // init 返回码失败
                    finishCallback.initOnFinish(-1, "初始化失败");
                }
            }

            @Override
            public void onFirstTouristLogin() {
                // Uses the activity passed to init, not currentActivity.
                ToastUtil.toastInfo(activity, "弹出用户首次游客登录提示");
                Logger.d("弹出用户首次游客登录提示");
            }

            @Override
            public void onFetchProductsResult(int i, Map<String, XMGameProduct> map) {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onCustomInitResult(String s) {

            }

            @Override
            public void onSinglePayResult(int i, XMGameOrder xmGameOrder) {

            }

            @Override
            public void onTouristBindResult(int i, UToken uToken) {

            }
        });
    }

    @Override
    public void login(Activity activity) {
        currentActivity = activity;

        // The outcome is handled by onLoginResult in the listener registered during init.
        XMGamePlatform.getInstance().login(activity);
    }

    @Override
    public void reLogin(Activity activity) {
        currentActivity = activity;

        XMGamePlatform.getInstance().switchAccount();

    }

    @Override
    public void charge(final Activity activity, KKKGameChargeInfo kkkGameChargeInfo) {
        currentActivity = activity;

        KKKGameChargeInfo chargeInfo = kkkGameChargeInfo;
        PayParams payParams = new PayParams();
        payParams.setBuyNum(1);//购买产品的数量
        // Quantity is fixed at 1. lastMoney must be a decimal integer string, or parseInt throws
        // NumberFormatException before pay is reached.
        payParams.setCoinNum(Integer.parseInt(chargeInfo.getLastMoney()));	//兑换游戏币的数量
        payParams.setExtension(chargeInfo.getCallBackInfo());	//透传参数
        // Dividing by 100.0 gives the unit price; for example, an amount of 600 becomes 6.0.
        payParams.setPrice(chargeInfo.getAmount()/ 100.0);	//商品单价
        payParams.setProductId(chargeInfo.getProductIdCp());	//产品ID
        payParams.setProductDesc(chargeInfo.getDes());	//产品描述
        payParams.setProductName(chargeInfo.getProductName());	//产品名称
        payParams.setCurrencyType("CNY");	//货币类型
        payParams.setRoleId(chargeInfo.getRoleId());	//角色ID
        // Like lastMoney, the role level must parse as an int or the charge throws before paying.
        payParams.setRoleLevel(Integer.parseInt(chargeInfo.getRoleLevel()));		//角色的等级
        payParams.setRoleName(chargeInfo.getRoleName());		//角色的名字
        payParams.setServerId(chargeInfo.getServerId());		// 游戏区服的id
        payParams.setServerName(chargeInfo.getServerName());		//游戏区服的名字
        payParams.setVip(chargeInfo.getVipLevel());		//角色的VIP等级
        Logger.d("url : " + chargeInfo.getChannelNotifyUrl());
        payParams.setPayNotifyUrl(chargeInfo.getChannelNotifyUrl());	    //支付回调地址
        payParams.setGameOrderId(chargeInfo.getOrderId());  //游戏内订单号
        // The result comes back through onPayResult of the init listener, where only code 10 maps
        // to 0.
        XMGamePlatform.getInstance().pay(activity,payParams);
    }


    @Override
    public boolean showExitView(Activity activity) {
        // Only records the activity and reports that the channel shows no exit view of its own.
        boolean hasExitView = false;

        currentActivity = activity;

        return hasExitView;
    }

    @Override
    public boolean hasExitView() {
        boolean hasExitView = false;
        return hasExitView;
    }

    @Override
    public boolean getAdult(Activity activity) {
        boolean adult = false;

        return adult;
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isFree) {
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData mKKKGameRoleData) {
        currentActivity = activity;
        // Saved before submitting so that onDestroy can reuse the same role for the exit record.
        roleData = mKKKGameRoleData;

        // 数据类型 3：角色登录
        submitRoleData(3, roleData);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData mKKKGameRoleData) {
        currentActivity = activity;
        roleData = mKKKGameRoleData;

        // 数据类型 2：创建角色
        submitRoleData(2, roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData mKKKGameRoleData) {
        currentActivity = activity;
        roleData = mKKKGameRoleData;

        // 数据类型 4：角色升级
        submitRoleData(4, roleData);
    }

    /**
     * The ID comes from the CommonBackLoginInfo singleton, which this class never writes.
     */
    @Override
    public String getUserId() {
        // 返回渠道的账号id信息
        return CommonBackLoginInfo.getInstance().userId;
    }


    @Override
    public String getChannelVersion() {
        return "1.3.1";
    }

    @Override
    public String getChannelName() {
        return "xmfx";
    }

    @Override
    public void onDestroy(Activity activity) {
        currentActivity = activity;

        // 数据类型 5：退出游戏；没有角色信息时提交空数据
        if (null != roleData){
            submitRoleData(5, roleData);
        }else {
            UserExtraData userExtraData = new UserExtraData();
            userExtraData.setDataType(5);
            userExtraData.setMoneyNum(0);
            userExtraData.setRoleCreateTime(0);
            userExtraData.setRoleID("");
            userExtraData.setRoleName("");
            userExtraData.setRoleLevel("");
            userExtraData.setRoleLevelUpTime(0);
            userExtraData.setServerID(0);
            userExtraData.setServerName("");
            XMGamePlatform.getInstance().submitExtraData(userExtraData);
        }
        // Runs last, after the exit record has been handed to submitExtraData.
        XMGameSDK.getInstance().onDestroy();
    }

    /**
     * Builds a UserExtraData of the given type from the role data. Money, creation time, level-up
     * time and server ID are parsed from strings, and a non-numeric value throws
     * NumberFormatException so no record is submitted. For example, server ID "12" becomes 12,
     * while role level stays a string.
     */
    private void submitRoleData(int typeId, KKKGameRoleData mRoleData) {
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(typeId);
        userExtraData.setMoneyNum(Integer.parseInt(mRoleData.getUserMoney()));
        userExtraData.setRoleCreateTime(Long.parseLong(mRoleData.getRoleCTime()));
        userExtraData.setRoleID(mRoleData.getRoleId());
        userExtraData.setRoleName(mRoleData.getRoleName());
        userExtraData.setRoleLevel(mRoleData.getRoleLevel());
        userExtraData.setRoleLevelUpTime(Long.parseLong(mRoleData.getRoleLevelMTime()));
        userExtraData.setServerID(Integer.parseInt(mRoleData.getServerId()));
        userExtraData.setServerName(mRoleData.getServerName());
        XMGamePlatform.getInstance().submitExtraData(userExtraData);
    }

    /**
     * Each lifecycle method records the activity and forwards the event to the XM SDK singleton
     * without passing the activity on.
     */
    @Override
    public void onStart(Activity activity) {
        currentActivity = activity;
        XMGameSDK.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        currentActivity = activity;
        XMGameSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        currentActivity = activity;
        XMGameSDK.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        currentActivity = activity;
        XMGameSDK.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        currentActivity = activity;
        XMGameSDK.getInstance().onStop();
    }

    /**
     * The request code, result code and intent are passed through unchanged.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        currentActivity = activity;
        XMGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = activity;
        XMGameSDK.getInstance().onNewIntent(intent);
    }
}
