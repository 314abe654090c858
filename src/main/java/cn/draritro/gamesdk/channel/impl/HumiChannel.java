/*
 * Bridges the fusion layer's channel interface to the K3Manager singleton for the "humi" channel.
 * init registers a single K3Callback whose handlers turn K3 events into calls on the inherited
 * callback. A K3 login becomes a ChannelLoginResult carrying a uid/time/sign payload, and a nested
 * IResponse then reports fusion's verdict back to K3Manager. The switchedUser flag, set by those
 * handlers, and the newLoginMode flag, set in init, decide whether login and showAccountCenter
 * open a LoginChoose fragment or the normal K3 flows. The remaining methods forward to K3Manager,
 * several also recording the activity, and pay builds its order Bundle from the userId captured at
 * login.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.inter.K3Callback;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;
import cn.draritro.gamesdk.channel.impl.k3.K3Manager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HumiChannel extends ChannelBase {

    /**
     * 3k userId
     */
    public String userId = null;
    /**
     * Set to true only when K3 reports a switch-user event with code 1, and reset to false on
     * every K3 login; while true, showAccountCenter (and login in new login mode) opens the
     * LoginChoose fragment with isCancelAutoLogin set instead of the usual page.
     */
    private boolean switchedUser;
    /**
     * Copied from the init info in init, so it is false until init has run; it chooses between
     * logout and reloginOnFinish after a switch, and between the fragment pages and the plain K3
     * account center.
     */
    private boolean newLoginMode;
    // Order signature returned by the make-order request
    private String sign;

    @Override
    public String getChannelName() {
        // The display name comes from K3Manager, while the channel code below is fixed; only the
        // code is written into the login payload as "channel".
        return K3Manager.getInstance().getChannelName();
    }

    @Override
    public String getChannelCode() {
        return "humi";
    }

    @Override
    public void init(final Activity activity, KKKGameInitInfo kkkGameInitInfo, IFuseResponse response) {
        super.init(activity, kkkGameInitInfo, response);
        this.newLoginMode = kkkGameInitInfo.isNewLoginMode;
        // Display options (orientation, float position and side, vertical location) are packed
        // into JSON and handed to K3Manager.init as a string; the y location goes in as a string
        // under the key "yLacation", and a JSONException only prints its trace while the partly
        // filled object is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("isLandScape", kkkGameInitInfo.isLandScape());
            object.put("floatPosition", kkkGameInitInfo.getFloatPosition());
            object.put("layoutLeft", kkkGameInitInfo.isLayoutLeft());
            object.put("yLacation", String.valueOf(kkkGameInitInfo.yLocation));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        K3Manager.getInstance().init(activity, new K3Callback() {
            @Override
            public void onInit(int code, String desc) {
                // For H5 micro-client games a successful K3 init is only logged and the fusion
                // callback is not called here; a failure code, or any result for a non-H5 game, is
                // forwarded with its code and description.
                if (MetaDataUtil.getH5GameFlag(activity) && code == 0) {
                    K3Logger.d(K3LogMode.INIT, "微端H5游戏渠道初始化成功,等待融合初始化");
                } else {
                    if (null != callback) {
                        callback.onInit(code, desc);
                    }
                }
            }

            @Override
            public void onLogin(int code, String desc) {
                // Every K3 login clears the switched-user flag, so later login and
                // showAccountCenter calls take the normal path again.
                switchedUser = false;
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "onLogin code : " + code + " , msg : " + desc);
                JSONObject jsonObject = new JSONObject();
                boolean isChangeUser = false;
                try {
                    // desc must be JSON holding user_id, time, sign, reg_type, phone and
                    // is_switch_account_login; the getters throw on a missing key, which skips the
                    // rest of the block, prints the trace and still sends the partly filled
                    // payload to fusion below, with userId possibly left at its previous value.
                    JSONObject object = new JSONObject(desc);
                    userId = object.getString("user_id");
                    String time = object.getString("time");
                    String sign = object.getString("sign");
                    int regType = object.getInt("reg_type");
                    String phone = object.getString("phone");
                    isChangeUser = object.getBoolean("is_switch_account_login");
                    CommonBackLoginInfo.getInstance().isChangeUser = isChangeUser;
                    // A non-empty phone marks the account as phone-bound in the shared login info;
                    // an empty one leaves the earlier values as they were.
                    if (!TextUtils.isEmpty(phone)) {
                        CommonBackLoginInfo.getInstance().phone = phone;
                        CommonBackLoginInfo.getInstance().isBindPhoneChannel = 1;
                    }
                    // Any positive age known to K3 counts as real-name verified.
                    if (K3Manager.getInstance().getUserAge() > 0) {
                        CommonBackLoginInfo.getInstance().isRealname = 1;
                    }
                    jsonObject.put("uid", userId);
                    jsonObject.put("time", time);
                    jsonObject.put("sign", sign);
                    jsonObject.put("reg_type", regType);
                    jsonObject.put("channel", getChannelCode());
                    jsonObject.put("game_id", MetaDataUtil.getGameId(HumiChannel.this.activity));
                    // Switch-account logins tell fusion not to fire the login-fail callback and
                    // use action 1, while ordinary logins fire it and use action 2; both reset the
                    // last login user info. For example, is_switch_account_login true gives
                    // isLoginFailCallBack false and actionChannelLoginUserInfo 1.
                    if (isChangeUser) {
                        jsonObject.put("isLoginFailCallBack", false);
                        jsonObject.put("isResetLastLoginUserInfo", true);
                        jsonObject.put("actionChannelLoginUserInfo", 1);
                    } else {
                        jsonObject.put("isLoginFailCallBack", true);
                        jsonObject.put("isResetLastLoginUserInfo", true);
                        jsonObject.put("actionChannelLoginUserInfo", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ChannelLoginResult channelLoginResult = new ChannelLoginResult(jsonObject);
                channelLoginResult.userId = userId;
                channelLoginResult.isChangeUser = isChangeUser;
                if (null != callback) {
                    // The channel login is always reported with code 0 once K3 calls onLogin;
                    // fusion's own verification result arrives later through this IResponse.
                    callback.onLogin(0L, "渠道登录成功", channelLoginResult, new IResponse<JSONObject>() {
                        @Override
                        public void onResponse(int state, String s, JSONObject jsonObject) {
                            handleLoginResult(state, s, jsonObject);
                        }

                        public void handleLoginResult(int resultCode, String responseResult, JSONObject object) {
                            // Fusion state 0 completes the login on the K3 side. Any other state
                            // reads the optional previousUserId and actionChannelLoginUserInfo
                            // from the response and passes them to saveLoginState; when the
                            // response object is null nothing is saved.
                            if (resultCode == 0) {
                                K3Manager.getInstance().notifyLoginSuccess();
                            } else {
                                K3Logger.d(K3LogMode.INIT, "CommonSdkImpl3k 融合登录失败：" + responseResult);
                                String previousUserId = null;
                                int actionChannelLoginUserInfo = 0;
                                if (null != object) {
                                    try {
                                        if (object.has("previousUserId")) {
                                            previousUserId = object.getString("previousUserId");
                                        }
                                        actionChannelLoginUserInfo = object.getInt("actionChannelLoginUserInfo");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Placed in finally so the state is saved even if getInt
                                        // throws, in which case the action falls back to 0 and
                                        // previousUserId keeps whatever was read before the
                                        // failure.
                                        K3Manager.getInstance().saveLoginState(previousUserId, actionChannelLoginUserInfo);
                                    }

                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onSwitchUser(int code, String desc) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "onSwitchUser code : " + code + " , msg : " + desc);
                // Only code 1 is acted on, and other codes are just logged; new login mode reports
                // the switch to fusion as a logout, and the older mode reports it as
                // reloginOnFinish.
                if (code == 1) {
                    switchedUser = true;
                    if (newLoginMode) {
                        if (null != callback) {
                            callback.onLogout(0L, "账号注销成功");
                        }
                    } else {
                        if (null != callback) {
                            callback.reloginOnFinish(0, "修改密码成功");
                        }
                    }
                }
            }

            @Override
            public void onPayFinish(int code, String desc) {
                K3Logger.d(K3LogMode.PAY, "onPayFinish code : " + code + " , msg : " + desc);
                if (null != callback) {
                    callback.onPayFinish(code, desc);
                }
            }

            @Override
            public void onExit(int code, String msg) {
                // K3 code 0 is reported as exit code 0, and any other code, such as a cancel, as
                // -1 so the game keeps running.
                if (code == 0) {
                    if (null != callback) {
                        callback.onExit(0L, "退出游戏");
                    }
                } else {    // 取消或其他
                    if (null != callback) {
                        callback.onExit(-1L, "继续游戏");
                    }
                }
            }

            @Override
            public void onRealName(int i, String msg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "humi实名回调融合 code:" + i);
                // Only success code 0 is handled: it marks the user real-name verified, stores
                // "age" when msg is JSON containing it, and then notifies fusion through
                // realNameCallback; a parse failure is printed but does not stop the notification.
                if (0 == i) {
                    CommonBackLoginInfo.getInstance().isRealname = 1;
                    if (!TextUtils.isEmpty(msg)) {
                        try {
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "3k实名回调融合 : " + msg);
                            final JSONObject jsonObject = new JSONObject(msg);
                            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "age")) {
                                CommonBackLoginInfo.getInstance().age = jsonObject.getInt("age");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != callback) {
                        callback.invokeFuseMethod(activity, "realNameCallback", null, null);
                    }
                }
            }

            @Override
            public void onRequestFuseRealName(Activity activity, String realName, String idNumber, String userId, K3RequestCallback k3RequestCallback) {
                K3Logger.d(K3LogMode.USER_CENTER, "humi个人中心调用融合实名接口，userId=" + userId);
                // A null activity or any empty field drops the request without calling
                // k3RequestCallback.
                if (activity == null || TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(userId)) {
                    return;
                }
                try {
                    JSONObject requestParamsJson = new JSONObject();
                    requestParamsJson.put("realName", realName);
                    requestParamsJson.put("idNumber", idNumber);
                    requestParamsJson.put("userId", userId);
                    if (null != callback) {
                        // The K3 callback object is passed through with the params to the fusion
                        // method "requestFuseRealName"; without a fusion callback nothing is sent.
                        callback.invokeFuseMethod(activity, "requestFuseRealName", requestParamsJson, k3RequestCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, object.toString());
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        this.activity = activity;
        // Login needs the K3 init data supplied by fusion; without it the method only logs and
        // returns, so no K3 login UI appears.
        if (null == loginInfo || null == loginInfo.k3InitData) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "无法登录，融合接口返回的humi初始化参数为空");
            return;
        }
        // The init data is handed to K3 before any of the login paths below run.
        K3Manager.getInstance().setInitData(loginInfo.k3InitData);
        if (newLoginMode) {
            // After a switch in new login mode the player is sent to the LoginChoose page with
            // auto-login cancelled; otherwise the normal K3 login runs.
            if (switchedUser) {
                Map<String, String> params = new HashMap<>();
                params.put("showFragment", "LoginChoose");
                params.put("isCancelAutoLogin", "true");
                K3Manager.getInstance().showFragment(activity, params);
            } else {
                K3Manager.getInstance().login(activity);
            }
        } else {
            K3Manager.getInstance().login(activity);
        }
    }

    @Override
    public void showAccountCenter(Activity activity) {
        this.activity = activity;
        // After a switch the account center is replaced by the LoginChoose page. Otherwise new
        // login mode opens a fragment with fromPage=AccountCenter and the older mode the K3
        // account center, and only this path sends the (5, 50907) track event.
        if (switchedUser) {
            Map<String, String> params = new HashMap<>();
            params.put("showFragment", "LoginChoose");
            params.put("isCancelAutoLogin", "true");
            K3Manager.getInstance().showFragment(activity, params);
        } else {
            if (newLoginMode) {
                Map<String, String> params = new HashMap<>();
                params.put("fromPage", "AccountCenter");
                K3Manager.getInstance().showFragment(activity, params);
            } else {
                K3Manager.getInstance().showAccountCenter(activity);
            }
            EventTrackManager.getInstance().invokeTrackEvent(activity, 5, 50907);
        }
    }

    public static int getUserAge() {
        // Static, so it reads the age from the K3Manager singleton without needing a channel
        // instance.
        return K3Manager.getInstance().getUserAge();
    }

    /**
     * Package-level accessors used by the order callback to set and read the order sign.
     */
    static void setSign(HumiChannel channel, String sign) {
        channel.sign = sign;
    }

    static String getSign(HumiChannel channel) {
        return channel.sign;
    }

    @Override
    public boolean supportsAccountSwitch() {
        // Always true: switching is done by reLogin through the K3 switch page, and the outcome
        // comes back through onLogin or onSwitchUser.
        return true;
    }

    /** The account switch opens k3's switch-account page, where the player picks or adds an account. */
    @Override
    public void reLogin(Activity activity, LoginInfo loginInfo) {
        this.activity = activity;
        // loginInfo is not used here; K3 keeps the init data set by the earlier login call.
        K3Manager.getInstance().reLogin(activity);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        K3Manager.getInstance().submitRoleCreate(gameRoleData);
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        K3Manager.getInstance().submitRoleEnter(gameRoleData);
    }

    @Override
    public void roleUpdate(Activity activity, KKKGameRoleData gameRoleData) {
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        K3Manager.getInstance().submitRoleLevelUp(gameRoleData);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        K3Manager.getInstance().showUserCenter(activity);
        // Returns true whatever K3 does, after asking it to show its user center.
        return true;
    }

    @Override
    public void logout(Activity activity) {
        try {
            // Logs out of K3 first, then blanks "3k_uid" in the default shared preferences; apply
            // writes in the background, and if the K3 call throws, the preference step is skipped
            // and the exception is only printed.
            K3Manager.getInstance().logout(activity);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor e = prefs.edit();
            e.putString("3k_uid", "");
            e.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject jsonObject) {
        this.activity = activity;
        K3Logger.d(K3LogMode.PAY, "3k pay");
        // The optional "channel" object from the fusion order JSON is forwarded; it stays null
        // when the key is absent, is not an object, or jsonObject itself is null, since the catch
        // takes any Exception, and setPayChannel then receives null.
        JSONObject channel = null;
        try {
            if (jsonObject.has("channel")) {
                channel = jsonObject.getJSONObject("channel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        K3Manager.getInstance().setPayChannel(channel);
        Bundle bundle = new Bundle();
        // The order id is sent both as out_order_id and as callback_info, uid is whatever the last
        // K3 login stored (null if none happened), fee is String.valueOf of the amount, and
        // timestamp is the current time in milliseconds as a string.
        bundle.putString("out_order_id", chargeInfo.getOrderId());
        bundle.putString("uid", userId);
        bundle.putString("fee", String.valueOf(chargeInfo.getAmount()));
        bundle.putString("server_id", chargeInfo.getServerId());
        bundle.putString("server_name", chargeInfo.getServerName());
        bundle.putString("role_id", chargeInfo.getRoleId());
        bundle.putString("callback_info", chargeInfo.getOrderId());
        bundle.putString("notify_url", chargeInfo.getChannelNotifyUrl());
        bundle.putString("timestamp", System.currentTimeMillis() + "");
        K3Manager.getInstance().pay(activity, bundle);
    }

    @Override
    public OrderExtParams createOrderExtParams(Activity activity, KKKGameChargeInfo chargeInfo) {
        return null;
    }


    @Override
    public boolean showFloatView(Activity activity) {
        this.activity = activity;
        // Returns true after asking K3 to show its float menu; hideFloatView below hides it again.
        K3Manager.getInstance().showFloatMenu(activity);
        return true;
    }

    @Override
    public void hideFloatView(Activity activity) {
        K3Manager.getInstance().hideFloatMenu(activity);
    }

    @Override
    public boolean hasExitView() {
        // Reports that this channel has its own exit dialog, so showExitView is used, and the
        // player's choice comes back through onExit in the K3 callback.
        return true;
    }

    @Override
    public boolean showExitView(Activity activity) {
        K3Manager.getInstance().showExit(activity);
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results are passed straight to K3 with the same request code, result code and
        // data.
        K3Manager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
