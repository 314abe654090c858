/*
 * Adapts the common channel interface to the LBSDK, LBUser, LBPay and LBData singletons. init
 * registers one listener that turns each asynchronous SDK result (login, pay, logout, exit) into a
 * call on the stored ImplCallback, while the other methods only start SDK actions or forward
 * lifecycle events. init must run first, because it stores the callback that the listener uses and
 * starts the SDK before any lifecycle forwarding. A logout result arms skipNextLogin so that the
 * next login() call is swallowed. The uid saved at login is sent with each role report.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.ILBSDKListener;
import com.lb.sdk.plugin.LBData;
import com.lb.sdk.plugin.LBPay;
import com.lb.sdk.plugin.LBUser;
import com.lb.sdk.plugin.LBVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class LbChannel implements CommonInterface, IActivityCycle {

    /**
     * Last activity passed in, overwritten by every public method; charge reads it to look up the
     * game id from meta-data.
     */
    private Activity activity;

    protected ImplCallback callback;

    /**
     * Filled from the login result's username rather than a separate id, and sent as the uid of
     * each role report; it stays empty until the first successful login.
     */
    public String uid = "";

    private String username;

    /**
     * Links logout to login: while it is true, the next login() call does nothing with the SDK.
     * Only onLogout sets it and only login() clears it.
     */
    private boolean skipNextLogin = false;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The SDK is started and its onCreate forwarded before the listener is set. initOnFinish
        // reports success right after the version check, without waiting for any SDK result.
        LBSDK.getInstance().init(activity);
        LBSDK.getInstance().onCreate();
        LBSDK.getInstance().setSDKListener(new ILBSDKListener() {
            @Override
            public void onResult(Response result) {
                String msg = "普通回调 " + result.getCode();
                Logger.d(msg);
                result.getCode();
            }

            @Override
            public void onPayResult(Response response) {
                Logger.d("onPayResult : code = " + response.getCode() + " msg = " + response.getMsg());
                // Only code 1 counts as paid and is reported as 0; every other code is reported as
                // -2.
                if (response.getCode() != 1) {
                    callback.onPayFinish(-2);
                } else {
                    callback.onPayFinish(0);
                }
            }

            @Override
            public void onLogout(Response logout_result) {
                Logger.d("注销回调 " + logout_result.getCode());
                // Armed before the code is checked, so even a failed logout causes the next login
                // to be skipped.
                skipNextLogin = true;
                if (logout_result.getCode() == 1) {
                    LbChannel.this.callback.logoutOnFinish(0, "切换账号成功");
                } else {
                    LbChannel.this.callback.logoutOnFinish(-1, "切换账号失败");
                }
            }

            @Override
            public void onLoginResult(LoginResult login_result) {
                // Non-1 codes are dropped without calling onLoginFail, and a JSONException also
                // leaves the game with no login result.
                if (login_result.getCode() == 1) {
                    uid = login_result.getUsername();
                    username = login_result.getUsername();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("username", login_result.getUsername());
                        jsonObject.put("logintime", login_result.getLogintime());
                        jsonObject.put("sign", login_result.getSign());
                        // The same username fills both the uid and username arguments. The JSON
                        // carries the SDK's logintime and sign unchanged, with
                        // platform_api_version fixed at 1.
                        jsonObject.put("platform_api_version", 1);

                        callback.onLoginSuccess(uid, username, jsonObject, null, null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onExit(Response response) {
                // Code 1 maps to 0 and any other code maps to -1.
                if (response.getCode() != 1) {
                    //继续游戏
                    callback.exitViewOnFinish(-1, "继续游戏");
                } else {
                    //退出游戏
                    callback.exitViewOnFinish(0, "游戏退出");
                }
            }
        });
        LBVersion.getInstance().checkVersion();
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        // Resets the flag, so only the first login request after a logout is ignored.
        if (skipNextLogin) {
            skipNextLogin = false;
            Logger.d("过滤登录");
            return;
        }
        this.activity = activity;
        Logger.d("登陆开始--");
        LBUser.getInstance().login();
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;

        String productDesc = chargeInfo.getProductName();// 商品名称
        // A non-null description replaces the product name; an empty string still wins, because
        // only null is checked.
        if (chargeInfo.getDes() != null) {
            productDesc = chargeInfo.getDes();
        }

        PayParams payParams = new PayParams();
        payParams.setRoleId(chargeInfo.getRoleId());
        payParams.setRoleName(chargeInfo.getRoleName());
        payParams.setRoleLevel(chargeInfo.getRoleLevel());
        payParams.setServerId(chargeInfo.getServerId());
        payParams.setServerName(chargeInfo.getServerName());
        // A null or empty product id becomes "-1", because TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(chargeInfo.getProductId())) {
            payParams.setProductId("-1");
        } else {
            payParams.setProductId(chargeInfo.getProductId());
        }
        payParams.setProductName(chargeInfo.getProductName());
        payParams.setProductDesc(productDesc);
        // Integer division by 100, so an amount of 600 is sent as "6" and 650 is also sent as "6".
        payParams.setPrice(String.valueOf(chargeInfo.getAmount() / 100));
        // Attach joins the meta-data game id and the order id with "||"; for example, game id 12
        // and order A1 give "12||A1". It needs this.activity to have been set at the top of this
        // method.
        payParams.setAttach(MetaDataUtil.getLBGameId(this.activity) + "||" + chargeInfo.getOrderId());
        Logger.d("Attach====" + MetaDataUtil.getLBGameId(this.activity) + "||" + chargeInfo.getOrderId());

        LBPay.getInstance().pay(payParams);

    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Only starts the SDK logout; the result arrives in onLogout, which arms skipNextLogin.
        LBUser.getInstance().logout();
    }

    @Override
    public boolean showExitView(Activity activity) {
        // Returns whether the SDK handles the exit dialog; when it does, the player's choice
        // arrives later through onExit.
        this.activity = activity;
        //先检测sdk是否支持退出弹框
        if (LBUser.getInstance().isSupport("exit")) {
            LBUser.getInstance().exit();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasExitView() {
        //先检测sdk是否支持退出弹框
        return LBUser.getInstance().isSupport("exit");
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
    }


    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getChannelVersion() {
        return "5.2.3";
    }

    @Override
    public String getChannelName() {
        return "lb";
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
    }


    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        LBSDK.getInstance().onDestroy();
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        //主体初始化后生命周期方法调用
        LBSDK.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        //主体初始化后生命周期方法调用
        LBSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        //主体初始化后生命周期方法调用
        LBSDK.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        //主体初始化后生命周期方法调用
        LBSDK.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        //主体初始化后生命周期方法调用
        LBSDK.getInstance().onStop();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        //主体初始化后生命周期方法调用
        LBSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        //主体初始化后生命周期方法调用
        LBSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        //提交创建角色信息
        submitRoleData(4, roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        //提交角色升级信息
        submitRoleData(5, roleData);
    }

    /**
     * Fills a UserExtraData from the role and the uid saved at login. stag is passed through as
     * the data type: 4 from roleCreate and 5 from roleLevelUpdate. roleLogin sends nothing.
     */
    private void submitRoleData(int stag, KKKGameRoleData roleData) {
        UserExtraData extraData = new UserExtraData();
        int useMoney = 0;
        try {
            // A user money string that is null or not an integer is logged and sent as 0.
            useMoney = Integer.parseInt(roleData.getUserMoney());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        extraData.setDataType(stag);
        extraData.setRoleID(roleData.getRoleId());
        extraData.setRoleName(roleData.getRoleName());
        extraData.setRoleLevel(roleData.getRoleLevel());
        extraData.setServerID(roleData.getServerId());
        extraData.setServerName(roleData.getServerName());
        extraData.setMoneyNum(useMoney);
        extraData.setUid(uid);
        extraData.setAttach("none");
        LBData.getInstance().submitUserData(extraData);
    }

    @Override
    public String getUserId() {
        // Reads the shared login info singleton, not the uid field that this class fills.
        return CommonBackLoginInfo.getInstance().userId;
    }
}
