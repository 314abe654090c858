/*
 * Connects the common channel interface to the K3Manager account layer, the IAppPay payment
 * library and SamsungNoticeSdk notices. init reads five credentials from metadata, initializes
 * IAppPay, derives loginParams and starts K3Manager with a K3Callback. That callback's onLogin
 * turns the k3 login JSON into the fuse login payload and hands over the private handler, so a
 * later fuse login failure comes back through it to K3Manager.handleFuseLoginFail. charge signs
 * pay data with appKey and the userId saved at login, then checks the result signature with
 * platformKey. isSwitchAccount is set by onSwitchUser and cleared by onLogin, and it decides which
 * login screen reLogin opens. init must come before login and charge, because the credentials and
 * loginParams are filled there.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.inter.K3Callback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.impl.k3.K3Manager;

import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.main.IAppPayOrderUtils;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;
import com.samsung.sdk.notice.main.SamsungNoticeSignUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三星渠道
 */
public class SamsungChannel implements CommonInterface, IActivityCycle {
    protected ImplCallback callback;
    private Activity activity;
    /**
     * appId through clientSecret come from positions 0 to 4 of the array from
     * MetaDataUtil.getSamsungData in init; appKey signs login params, pay data and notice params.
     */
    private String appId;
    private String appKey;
    /**
     * Used only to verify the signature of a payment result.
     */
    private String platformKey;
    private String clientId;
    private String clientSecret;
    /**
     * Parsed from the charge info's product id for each charge, falling back to 1 when it is
     * empty.
     */
    private int productId;
    /**
     * Set by the last onLogin and sent as the app user id in pay data; getUserId does not read it,
     * it reads CommonBackLoginInfo.
     */
    private String userId;
    /**
     * Computed once in init and passed to every startPay call.
     */
    private String loginParams;
    /**
     * True after a successful onSwitchUser and reset by onLogin; reLogin branches on it.
     */
    private boolean isSwitchAccount;

    /**
     * Parses an init JSON string, logs it and hands it to K3Manager.setInitInfo.
     */
    public static void sysInitInfo(String str) {
        JSONObject jsonInint = null;

        try {
            jsonInint = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        Logger.d("3k jsonInit = " + jsonInint.toString());
        K3Manager.getInstance().setInitInfo(jsonInint);
    }

    @Override
    public void init(final Activity activity, final KKKGameInitInfo initInfo, final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        String abData[] = MetaDataUtil.getSamsungData(activity);
        appId = abData[0];
        appKey = abData[1];
        platformKey = abData[2];
        clientId = abData[3];
        clientSecret = abData[4];
        Logger.d("abAppId = " + appId);
        // The app key and client secret are logged as "***" when non-empty and as an empty string
        // otherwise, so their values never reach the log.
        Logger.d("abAppvKey = " + (TextUtils.isEmpty(appKey) ? "" : "***"));
        Logger.d("abPlatpKey = " + platformKey);
        Logger.d("clientID = " + clientId);
        Logger.d("clientSecret = " + (TextUtils.isEmpty(clientSecret) ? "" : "***"));
        // Here landscape passes 0 and portrait passes 1, the reverse of the values given to the
        // QQ5 SDK.
        IAppPay.init(activity, initInfo.isLandScape() ? 0 : 1, appId, "999");
        String packageName = activity.getPackageName();
        loginParams = IAppPayOrderUtils.getLoginParams(appId, packageName, appKey);
        Logger.d("packName : " + packageName + " , loginParams : " + loginParams);
        K3Manager.getInstance().setDebug(initInfo.isDebug());

        // 传入3k需要的SDK初始化信息
        JSONObject jsonObject = new JSONObject();

        // These layout settings are serialized and passed to K3Manager.init as its string
        // argument; yLocation is stored as a string.
        try {
            jsonObject.put("isLandScape", initInfo.isLandScape());
            jsonObject.put("floatPosition", initInfo.getFloatPosition());
            jsonObject.put("layoutLeft", initInfo.isLayoutLeft());
            jsonObject.put("yLacation", String.valueOf(initInfo.yLocation));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = jsonObject.toString();
        K3Manager.getInstance().init(activity, new K3Callback() {

            @Override
            public void onInit(int code, String msg) {
                callback.initOnFinish(code, msg);
            }

            @Override
            public void onLogin(int code, String msg) {
                // Clearing the flag makes a later reLogin use K3Manager.reLogin instead of the
                // login chooser screen.
                isSwitchAccount = false;
                Logger.d("onLogin code : " + code + " , msg : " + msg);
                JSONObject jsonObject = new JSONObject();
                String changeUserFlag = null;
                try {
                    // A missing key throws and skips every later put, yet onLoginSuccess still
                    // runs with whatever was already added and whatever userId was last assigned.
                    JSONObject jsonMsg = new JSONObject(msg);
                    userId = jsonMsg.getString("user_id");
                    String time = jsonMsg.getString("time");
                    String sign = jsonMsg.getString("sign");
                    int regType = jsonMsg.getInt("reg_type");
                    String phone = jsonMsg.getString("phone");
                    boolean isChangeUser = jsonMsg.getBoolean("is_switch_account_login");
                    // changeUserFlag is "1" only for a switch-account login and stays null
                    // otherwise.
                    if (isChangeUser) {
                        changeUserFlag = "1";
                    }

                    CommonBackLoginInfo.getInstance().isChangeUser = isChangeUser;
                    // A non-empty phone is stored and marks the account as phone-bound; an empty
                    // one leaves the shared login info untouched.
                    if (!TextUtils.isEmpty(phone)) {
                        CommonBackLoginInfo.getInstance().phone = phone;
                        CommonBackLoginInfo.getInstance().isBindPhoneChannel = 1;
                    }
                    if (K3Manager.getInstance().getRealNameState() > 0) {
                        CommonBackLoginInfo.getInstance().isRealname = 1;
                    }
                    jsonObject.put("uid", userId);
                    jsonObject.put("time", time);
                    jsonObject.put("sign", sign);
                    jsonObject.put("reg_type", regType);
                    jsonObject.put("channel", SamsungChannel.this.getChannelName());
                    jsonObject.put("game_id", MetaDataUtil.getGameId(SamsungChannel.this.activity));
                    // Both branches reset the last login info. A switch-account login sends
                    // isLoginFailCallBack false with action 1, a normal login sends true with
                    // action 2, and the handler later reads this action value back.
                    if (isChangeUser) {
                        jsonObject.put("isLoginFailCallBack", false);
                        jsonObject.put("isResetLastLoginUserInfo",true);
                        jsonObject.put("actionChannelLoginUserInfo",1);
                    } else {
                        jsonObject.put("isLoginFailCallBack", true);
                        jsonObject.put("isResetLastLoginUserInfo",true);
                        jsonObject.put("actionChannelLoginUserInfo",2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The handler is passed so the fuse layer can post a failure back, and the notice
                // is shown only after this call.
                callback.onLoginSuccess(userId, "", jsonObject, changeUserFlag, handler);

                String packageName = activity.getPackageName();
                // Notice params are signed with appKey like the pay data; the notice result is
                // only logged.
                String signData = SamsungNoticeSignUtils.getNoticeParams(appId, packageName, appKey);
                Logger.d("signData = " + signData);
                SamsungNoticeSdk.showLoginNotice(activity, appId, signData, new SamsungNoticeLoginCallback() {
                    @Override
                    public void noticeLoginCallBack(int code, String msg) {
                        Logger.d("showLoginNotice : code = " + code + " msg = " + msg);
                    }
                });
            }

            @Override
            public void onSwitchUser(int code, String msg) {
                Logger.d("onSwitchUser code : " + code + " , msg : " + msg);
                // Only code 1 is handled; any other code leaves the flag unchanged and reports
                // nothing.
                if (code == 1) {
                    isSwitchAccount = true;
                    callback.reloginOnFinish(0, "修改密码成功");
                }
            }

            @Override
            public void onRealName(int code, String age) {
                // On code 0 the user is marked real-name verified; an age that fails to parse is
                // logged and leaves the stored age unchanged, and onRealNameFinish is requested
                // either way.
                if (code == 0) {
                    CommonBackLoginInfo.getInstance().isRealname = 1;
                    if (age != null) {
                        try {
                            CommonBackLoginInfo.getInstance().age = Integer.parseInt(age);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callback.callRequest("onRealNameFinish", null, null);
                }
            }

            @Override
            public void onExit(int code, String msg) {

            }

            @Override
            public void onPayFinish(int code, String msg) {

            }

			// The callback parameter shadows the field, so the channel callback is reached through
			// SamsungChannel.this. On an empty argument this returns without ever invoking the
			// given K3RequestCallback.
			@Override
			public void onRequestFuseRealName(Activity activity,
					String realName, String idNumber, String userId,
					final K3RequestCallback callback) {
                Logger.d(LogMode.USER_CENTER, "三星个人中心调用融合实名接口，" +
				"userId=" + userId);
                if (activity == null || TextUtils.isEmpty(realName)
						|| TextUtils.isEmpty(idNumber)
						|| TextUtils.isEmpty(userId)) {
					return;
				}
                // The input is forwarded to the channel callback's requestFuseRealName request,
                // and the ResultInfo reply is copied field by field into a K3ResultInfo for the k3
                // caller.
                try {
                    JSONObject userData = new JSONObject();
                    userData.put("realName", realName);
                    userData.put("idNumber", idNumber);
                    userData.put("userId", userId);
                    SamsungChannel.this.callback.callRequest(activity, "requestFuseRealName",userData, new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo r) {
                            K3ResultInfo info = new K3ResultInfo();
                            info.code = r.code;
                            info.msg = r.msg;
                            info.data = r.data;
                            callback.onResponse(info);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}


        }, str);

    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        Logger.d("登陆开始--");
        K3Manager.getInstance().login(activity);
    }

    /** The game's logout (the fuse core calls the channel class's static logout): the k3 session and its floating window end. */
    public static void logout(Activity activity) {
        K3Manager.getInstance().logout(activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        // A non-numeric product id makes parseInt throw before any payment starts.
        if (!TextUtils.isEmpty(chargeInfo.getProductId())) {
            Logger.d("product id " + chargeInfo.getProductId());
            productId = Integer.parseInt(chargeInfo.getProductId());
        } else {
            productId = 1;
        }
        Logger.d("调用支付--");
        // Multiplying by 1.0 forces floating division, so an amount of 650 becomes a price of 6.5;
        // the userId is the one saved by the last onLogin.
        IAppPay.startPay(activity,loginParams, buildPayData(chargeInfo.getChannelNotifyUrl(), userId, chargeInfo.getCallBackInfo(), productId, 1.0 *chargeInfo.getAmount() / 100, chargeInfo.getOrderId(), chargeInfo.getDes()), new IPayResultCallback() {

            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                Logger.d("onPayResult resultCode = " + resultCode);
                // Any resultCode other than 0 reports a failed payment. Success also requires the
                // signature to verify against
                // platformKey.
                if (resultCode == 0) {

                    if (IAppPayOrderUtils.checkPayResult(signvalue, platformKey)) {
                        // 支付成功
                        callback.onPayFinish(0);
                    } else {
                        // 支付失败
                        callback.onPayFinish(-2);
                    }
                } else {
                    callback.onPayFinish(-2);
                }
                Logger.d("requestCode:" + resultCode + ",signvalue:" + signvalue + ",resultInfo:" + resultInfo);
            }

        });
    }

    private String buildPayData(String url, String userId, String cpInfo, int productId, double price,
                                String orderId, String productName) {
        // The order utility collects the order fields, and getTransdata returns them signed with
        // appKey as the string that startPay takes.
        IAppPayOrderUtils payOrderUtils = new IAppPayOrderUtils();
        payOrderUtils.setAppid(appId);
        payOrderUtils.setWaresid(productId);
        payOrderUtils.setCporderid(orderId);
        payOrderUtils.setAppuserid(userId);
        payOrderUtils.setPrice(price);
        payOrderUtils.setWaresname(productName);
        payOrderUtils.setCpprivateinfo(cpInfo);
        payOrderUtils.setNotifyurl(url);
        String transdata = payOrderUtils.getTransdata(appKey);
        return transdata;
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Code 1 reports -1 (continue playing), code 2 reports 0 (quit), and any other code sends
        // no exit callback at all.
        SamsungNoticeSdk.showQuitNotice(activity, new SamsungNoticeQuitCallback() {
            @Override
            public void noticeQuitCallBack(int code, String msg) {
                Logger.d("noticeQuitCallBack : code = " + code + " msg = " + msg);
                switch (code) {
                    case 1:
                        callback.exitViewOnFinish(-1, "继续游戏");
                        break;
                    case 2:
                        // 直接返回cp方，关闭游戏
                        callback.exitViewOnFinish(0, "退出游戏");
                        break;
                    default:
                        break;
                }
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // After a password-change switch the k3 login chooser opens with auto login cancelled;
        // otherwise K3Manager performs its own relogin.
        if (isSwitchAccount) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("showFragment", "LoginChoose");
            params.put("isCancelAutoLogin", "true");
            K3Manager.getInstance().showLogin(activity, params);
        } else {
            K3Manager.getInstance().reLogin(activity);
        }

    }

    @Override
    public void setDebug(boolean open) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isFloatControlFlowShow) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public String getUserId() {
        // Reads the shared login info rather than the userId field set in onLogin.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "4.3.6_2.0";
    }

    @Override
    public String getChannelName() {
        return "samsung";
    }

    @Override
    public boolean hasExitView() {
        return true;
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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Created at field initialization with the no-argument Handler constructor, so it is bound to
     * the Looper of the thread that constructs this channel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what is 119 and that carry a non-null object are handled; the
            // object's string form is parsed as JSON.
            if (msg.what == 119 && msg.obj != null) {
                Logger.d("CommonSdkImpl3k 融合登录失败 Handler msg = " + msg.obj.toString());

                String previousUserId = null;
                int actionChannelLoginUserInfo = 0;

                try {
                    JSONObject jsonMsg = new JSONObject(msg.obj.toString());

                    // previousUserId is optional; a missing actionChannelLoginUserInfo throws and
                    // leaves the action at 0.
                    if (jsonMsg.has("previousUserId")) {
                        previousUserId = jsonMsg.getString("previousUserId");
                    }

                    actionChannelLoginUserInfo = jsonMsg.getInt("actionChannelLoginUserInfo");

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Because this call sits in finally, K3Manager is told about the fuse failure
                    // even when parsing fails, with null and 0 as defaults.
                    K3Manager.getInstance().handleFuseLoginFail(previousUserId, actionChannelLoginUserInfo);
                }
            }
        }
    };
}
