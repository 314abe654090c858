/*
 * Adapts the k3 SDK, reached through the K3Manager singleton, to the ChannelBase contract. init
 * passes display settings as JSON and registers one K3Callback whose handlers turn k3 events
 * (login, switch, exit, real-name) into calls on the inherited fuse callback. Two flags link the
 * flows: isNewLoginMode, read once in init, chooses between opening k3 pages and the older direct
 * calls, and isSwitchedUser, set by a switch event and cleared by the next login, makes login and
 * showAccountCenter open the account-choice page. login needs the k3 init data from the login info
 * before k3 is called, and pay goes to MiAdc or to k3 depending on a metadata flag.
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

import com.xiaomi.adc.MiAdc;
import com.xiaomi.adc.MiAdcError;
import com.xiaomi.adc.MiAdcPayResultListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeKSdkChannel extends ChannelBase {

    /**
     * Copied from the init info in init; until then it is false, so login and showAccountCenter
     * use the plain k3 calls.
     */
    private boolean isNewLoginMode;

    //切换账号后默认显示账号切换界面
    private boolean isSwitchedUser;


    @Override
    public String getChannelCode() {
        // Also sent as the channel value in the login extras built by onLogin.
        return "3k";
    }

    /**
     * 3k SDK版本号
     */
    @Override
    public String getChannelVersion() {
        return K3Manager.getInstance().getSdkVersion();
    }

    /**
     * 初始化接口
     */
    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, IFuseResponse response) {
        super.init(activity, kkkGameInitInfo, response);
        // Stored before the k3 callback is registered, so onSwitchUser sees the configured mode.
        isNewLoginMode = kkkGameInitInfo.isNewLoginMode;
        // The settings reach K3Manager.init as a JSON string; if a put throws, the error is
        // printed and whatever was added so far is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("isLandScape", kkkGameInitInfo.isLandScape());
            json.put("floatPosition", kkkGameInitInfo.getFloatPosition());
            json.put("layoutLeft", kkkGameInitInfo.isLayoutLeft());
            // 设置Y坐标
            json.put("yLacation", String.valueOf(kkkGameInitInfo.yLocation));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous K3Callback outlives this call; its handlers read the channel's callback
        // field and activity when each event arrives, not at init.
        K3Manager.getInstance().init(activity, new K3Callback() {

            @Override
            public void onInit(int code, String msg) {
                // Every callback checks the fuse callback for null before forwarding.
                if (callback != null) {
                    callback.onInit(code, msg);
                }
            }

            @Override
            public void onLogin(int code, String msg) {
                // Any login clears the switch flag, so later login() and showAccountCenter calls
                // take the normal path.
                isSwitchedUser = false;
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "onLogin code : " + code + " , msg : " + msg);
                // The defaults stand when msg is not JSON or a key is missing: parsing stops at
                // the first missing key, so a msg without phone leaves is_switch_account_login
                // false and loginExtras empty, while uid keeps its parsed value, and the fuse
                // login below still runs.
                String uid = "";
                String time = "";
                String sign = "";
                String phone = "";
                String channel = getChannelCode();

                int reg_type = -1;
                boolean is_switch_account_login = false;
                JSONObject loginExtras = new JSONObject();
                try {
                    JSONObject dataJson = new JSONObject(msg);
                    uid = dataJson.getString("user_id");
                    time = dataJson.getString("time");
                    sign = dataJson.getString("sign");
                    reg_type = dataJson.getInt("reg_type");
                    phone = dataJson.getString("phone");
                    is_switch_account_login = dataJson.getBoolean("is_switch_account_login");
                    //是否切换账号
                    CommonBackLoginInfo.getInstance().isChangeUser = is_switch_account_login;
                    // Phone binding is marked only for a non-empty phone; an empty one leaves the
                    // shared login info as it was.
                    if (!TextUtils.isEmpty(phone)) {
                        CommonBackLoginInfo.getInstance().phone = phone;
                        CommonBackLoginInfo.getInstance().isBindPhoneChannel = 1;
                    }

                    // Any positive age from k3 counts as real-name verified; 0 or less leaves the
                    // flag unchanged.
                    if (K3Manager.getInstance().getUserAge() > 0) {
                        CommonBackLoginInfo.getInstance().isRealname = 1;
                    }
                    //登录信息
                    loginExtras.put("uid", uid);
                    loginExtras.put("time", time);
                    loginExtras.put("sign", sign);
                    loginExtras.put("reg_type", reg_type);
                    //渠道信息
                    loginExtras.put("channel", channel);
                    loginExtras.put("game_id", MetaDataUtil.getGameId(ThreeKSdkChannel.this.activity));
                    // A switch login sends actionChannelLoginUserInfo 1 with isLoginFailCallBack
                    // false; any other login sends 2 with it true. Both ask to reset the last
                    // login user info.
                    if (is_switch_account_login) {
                        loginExtras.put("isLoginFailCallBack", false);
                        loginExtras.put("isResetLastLoginUserInfo", true);
                        loginExtras.put("actionChannelLoginUserInfo", 1);
                    } else {
                        loginExtras.put("isLoginFailCallBack", true);
                        loginExtras.put("isResetLastLoginUserInfo", true);
                        loginExtras.put("actionChannelLoginUserInfo", 2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The uid and switch flag are set on the result directly, so they are present even
                // when parsing broke off after user_id.
                final ChannelLoginResult channelLoginResult = new ChannelLoginResult(loginExtras);
                channelLoginResult.userId = uid;
                channelLoginResult.isChangeUser = is_switch_account_login;
                if (null != callback) {
                    // The code passed is 0L whatever k3 reported; the fuse layer's answer comes
                    // back through the IResponse, whose data is cast and so must be a JSONObject
                    // or null.
                    callback.onLogin(0L, "渠道登录成功", channelLoginResult, new IResponse() {
                        @Override
                        public void onResponse(int code, String msg, Object data) {
                            handleLoginResult(code, msg, (JSONObject) data);
                        }

                        public void handleLoginResult(int errCode, String errMsg, JSONObject obj) {
                            // On fuse success k3 is notified; on failure k3's recordLoginUser gets
                            // the previous user id and the action code echoed back by the fuse
                            // layer.
                            if (errCode == 0) {
                                //融合登录成功后，通知渠道
                                K3Manager.getInstance().notifyLoginSuccess();
                            } else {
                                K3Logger.d(K3LogMode.INIT, "CommonSdkImpl3k 融合登录失败：" + errMsg);
                                String previousUserId = null;
                                int actionChannelLoginUserInfo = 0;
                                // With null data nothing is recorded on the k3 side.
                                if (obj != null) {
                                    try {
                                        if (obj.has("previousUserId")) {
                                            previousUserId = obj.getString("previousUserId");
                                        }
                                        // If actionChannelLoginUserInfo is missing, the exception
                                        // is printed and 0 is passed, because the finally block
                                        // records whenever obj is non-null; previousUserId stays
                                        // null when absent.
                                        actionChannelLoginUserInfo = obj.getInt("actionChannelLoginUserInfo");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } finally {
                                        K3Manager.getInstance().recordLoginUser(previousUserId, actionChannelLoginUserInfo);
                                    }

                                }


                            }
                        }
                    });
                }
            }

            @Override
            public void onSwitchUser(int code, String msg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "onSwitchUser code : " + code + " , msg : " + msg);
                // Only code 1 is acted on; other codes are just logged. New login mode reports a
                // logout to the fuse layer and the older mode a finished relogin, and the flag
                // makes the next showAccountCenter, and in new login mode also login, open the
                // account-choice page with auto-login cancelled.
                if (code == 1) {
                    //切换账号后默认显示账号切换界面
                    isSwitchedUser = true;
                    if (isNewLoginMode) {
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
            public void onPayFinish(int code, String msg) {
                K3Logger.d(K3LogMode.PAY, "onPayFinish code : " + code + " , msg : " + msg);
            }

            @Override
            public void onExit(int code, String msg) {
                // k3 code 0 maps to 0L with the exit message; every other code maps to -1L with
                // the continue message.
                if (code == 0) {
                    if (null != callback) {
                        callback.onExit(0L, "退出游戏");
                    }
                } else {
                    if (null != callback) {
                        callback.onExit(-1L, "继续游戏");
                    }
                }
            }

            @Override
            public void onRealName(int code, String dataJson) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "3k实名回调融合 code:" + code);
                // Only code 0 is handled: the user is marked real-name verified, age is stored
                // when the JSON has it, and the fuse method realNameCallback is invoked; an empty
                // or bad payload only skips the age.
                if (code == 0) {
                    CommonBackLoginInfo.getInstance().isRealname = 1;
                    if (!TextUtils.isEmpty(dataJson)) {
                        try {
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "3k实名回调融合 : " + dataJson);
                            JSONObject jsonObject = new JSONObject(dataJson);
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
            public void onRequestFuseRealName(Activity activity, String realName, String idNumber, String userId, K3RequestCallback callback) {
                K3Logger.d(K3LogMode.USER_CENTER, "3k个人中心调用融合实名接口，userId=" + userId);
                // A missing activity, name, id number or user id returns at once, and the passed
                // K3RequestCallback is not called here.
                if(activity == null || TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(userId)) return;

               
                try {
                    JSONObject params = new JSONObject();
                    params.put("realName", realName);
                    params.put("idNumber", idNumber);
                    params.put("userId", userId);

                    // The parameter named callback hides the field, so the channel's own callback
                    // is reached through ThreeKSdkChannel.this, and k3's K3RequestCallback is
                    // handed on for the fuse layer to answer.
                    if(null != ThreeKSdkChannel.this.callback) {
                        ThreeKSdkChannel.this.callback.invokeFuseMethod(activity, "requestFuseRealName", params, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, json.toString());
    }


    /**
     * 登录接口
     */
    @Override
    public void login(Activity activity, LoginInfo mLoginInfo) {
        //保存当前对象
        this.activity = activity;
        // Without k3 init data from the fuse login info the method only logs and returns; the data
        // is set on K3Manager before any login or page call.
        if (mLoginInfo == null || mLoginInfo.k3InitData == null) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "无法登录，融合接口返回的3k初始化参数为空");
            return;
        }
        K3Manager.getInstance().setInitData(mLoginInfo.k3InitData);
        if (isNewLoginMode) {
            // isSwitchedUser is consulted only in new login mode; the older mode always calls
            // plain k3 login.
            if(isSwitchedUser) {
                //切换账号
                Map<String, String> map = new HashMap<>();
                map.put("showFragment", "LoginChoose");
                map.put("isCancelAutoLogin", "true");
                K3Manager.getInstance().openPage(activity, map);
            } else {
                K3Manager.getInstance().login(activity);
            }
        } else {
            K3Manager.getInstance().login(activity);
        }
    }

    /**
     * 打开账号中心接口
     */
    @Override
    public void showAccountCenter(Activity activity) {
        this.activity = activity;
        // Unlike login, the switch flag is checked here in either mode; the tracking event is sent
        // only when the normal account center opens.
        if(isSwitchedUser) {
            //切换账号
            Map<String, String> map = new HashMap<>();
            map.put("showFragment", "LoginChoose");
            map.put("isCancelAutoLogin", "true");
            K3Manager.getInstance().openPage(activity, map);
        } else {
            if (isNewLoginMode) {
                //以账号中心为来源打开页面
                Map<String, String> map = new HashMap<>();
                map.put("fromPage", "AccountCenter");
                K3Manager.getInstance().openPage(activity, map);
            } else {
                K3Manager.getInstance().showAccountCenter(activity);
            }
            // 上报自定义事件
            EventTrackManager.getInstance().invokeTrackEvent(activity, 5, 50907);
        }
    }

    @Override
    public OrderExtParams createOrderExtParams(Activity activity, KKKGameChargeInfo chargeInfo) {
        //构建payParams
        JSONObject payParams = null;
        //如果启用小米支付
        if(MetaDataUtil.getMiPayEnable(activity)) {
            // The order carries income_way only when the metadata flag is on; otherwise
            // OrderExtParams receives null.
            payParams = new JSONObject();
            try {
                payParams.put("income_way", "3ktfmi");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new OrderExtParams(payParams);
    }

    /**
     * 支付接口
     */
    @Override
    public void pay(Activity activity, KKKGameChargeInfo payInfo, JSONObject channel) {
        //保存当前对象
        this.activity = activity;
        //解析channel数据
        JSONObject cashierChannel = null;
        try {
            // A null channel argument throws inside this try and is caught like any other error,
            // leaving cashierChannel null.
            if(channel.has("channel")) {
                cashierChannel = channel.getJSONObject("channel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果启用小米支付
        if(MetaDataUtil.getMiPayEnable(activity)) {
            // With the metadata flag on, the method returns below in every case: only a cashier
            // channel with charge_type 0 starts a MiAdc payment, and every other case starts no
            // payment.
            try {
                if(cashierChannel != null && cashierChannel.has("charge_type")) {
                    int charge_type = cashierChannel.getInt("charge_type");
                    if(charge_type == 0) {
                        //小米支付方式
                        K3Logger.d(K3LogMode.PAY, "mi pay");
                        MiAdc.acceptUserPrivacy(activity);
                        MiBuyInfo miBuyInfo = new MiBuyInfo();
                        // getAmount is in cents, as the fee below shows, and integer division by
                        // 100 turns 600 into 6.
                        miBuyInfo.setAmount(payInfo.getAmount() / 100);
                        miBuyInfo.setCpOrderId(payInfo.getOrderId());
                        miBuyInfo.setCpUserInfo(payInfo.getUid());
                        MiAdc.pay(activity, miBuyInfo, new MiAdcPayResultListener() {
                            @Override
                            public void onPayFailed(MiAdcError error) {
                                K3Logger.d("mi pay failed");
                            }

                            @Override
                            public void onPaySucceed(String cpOrderId) {
                                K3Logger.d("mi pay succeed");
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // On the k3 path cashierChannel, possibly null, is set on K3Manager before the pay Bundle
        // is sent.
        K3Logger.d(K3LogMode.PAY, "3k pay");
        //设置支付渠道参数
        K3Manager.getInstance().setPayParams(cashierChannel);

        // 构造支付需要的参数
        Bundle bd = new Bundle();
        // Every value goes in as a string; fee stays in cents, so an amount of 600 is sent as
        // "600", and the order id doubles as callback_info.
        bd.putString("out_order_id", payInfo.getOrderId());// 商家订单号
        bd.putString("uid", getUserId());// 用户id
        bd.putString("fee", String.valueOf(payInfo.getAmount()));// 金额, 分为单位
        bd.putString("server_id", payInfo.getServerId());// 服务器id
        bd.putString("server_name", payInfo.getServerName());// 服务器名称
        bd.putString("role_id", payInfo.getRoleId());// 角色
        bd.putString("callback_info", payInfo.getOrderId());// 透传参数
        bd.putString("notify_url", payInfo.getChannelNotifyUrl());// 服务器通知地址。
        // The timestamp is the device clock in milliseconds.
        bd.putString("timestamp", "" + System.currentTimeMillis()); // 时间戳

        K3Manager.getInstance().pay(activity, bd);
    }

    /**
     * 进入游戏
     */
    @Override
    public boolean enterGame(Activity activity) {
        // Stores the activity that onLogin later uses for the game id lookup, and always returns
        // true without waiting on k3.
        this.activity = activity;
        K3Manager.getInstance().enterGame(activity);
        return true;
    }

    /**
     * 获取用户年龄
     */
    public static int getUserAge() {
        // The same K3Manager age that onLogin tests for a positive value to mark real-name status.
        return K3Manager.getInstance().getUserAge();
    }

    /**
     * 提交角色信息 3k
     */
    @Override
    public void roleLogin(Activity context, KKKGameRoleData kkkGameRoleData) {
        K3Manager.getInstance().submitRoleData(kkkGameRoleData);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        K3Manager.getInstance().createRole(kkkGameRoleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    //upload角色信息
    @Override
    public void roleUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        K3Manager.getInstance().uploadRoleInfo(kkkGameRoleData);
    }

    @Override
    public void logout(Activity activity) {
        try {
            // k3 logout runs first, then the stored 3k_uid preference is blanked with an
            // asynchronous apply; any exception is printed and swallowed, so if k3 throws the
            // preference stays set.
            K3Manager.getInstance().logout(activity);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("3k_uid", "");
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转发onActivityResult
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        K3Manager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    //是否支持切换账号
    @Override
    public boolean supportsAccountSwitch() {
        return true;
    }

    /** The account switch opens k3's switch-account page, where the player picks or adds an account. */
    @Override
    public void reLogin(Activity activity, LoginInfo loginInfo) {
        this.activity = activity;
        K3Manager.getInstance().reLogin(activity);
    }

    /** k3's exit dialog; its answer comes through the onExit callback above. */
    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(Activity activity) {
        K3Manager.getInstance().showExit(activity);
        return true;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        // Stores the activity, then opens k3's user center; always returns true.
        this.activity = activity;

        K3Manager.getInstance().showUserCenter(activity);
        return true;
    }
}
