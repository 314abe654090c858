/*
 * Connects the framework's channel calls to the SMPlatformManager SDK and turns its listener
 * results into callback codes: 0 for success and -1 for failure. init has to run first. login
 * registers the listener that also carries logout results. createOrderExtParams caches the user id
 * that pay later sends as the guid, while pay takes the sign from the server's reply. The token,
 * gameGuid and gameSign fields hold state between these calls. roleLogin reports the chosen role
 * with "-1" in place of missing values, and showExitView reports the outcome of the exit dialog
 * through callback.onExit.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.RoleInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class X7Channel extends ChannelBase {

    /**
     * Token key from the most recent successful login, overwritten on each onLoginSuccess.
     */
    private String token;
    /**
     * Written only by createOrderExtParams and kept across orders, so each pay sends the id
     * captured by the latest order.
     */
    private String gameGuid;
    /**
     * Sign for the current payment. pay resets it to an empty string at the start of every call,
     * so a sign from an earlier order is never reused.
     */
    private String gameSign;

    @Override
    public void init(final Activity activity, KKKGameInitInfo initInfo,
                      IFuseResponse fuseResponse) {
        super.init(activity, initInfo, fuseResponse);

        // The app key is read from the app's metadata and passed to the SDK as read. Init outcomes
        // reach callback.onInit as 0 or -1.
        String appKey = MetaDataUtil.getAppkey(activity);
        K3Logger.d("x7 init. appKey=" + appKey);
        try {
            // Failure can arrive in two ways: through onFail, or as an exception thrown by the
            // init call itself. Both report code -1 with the same message. The catch below covers
            // only exceptions thrown while init is being called, not those raised later inside the
            // listener.
            SMPlatformManager.getInstance().init(activity, appKey,
                    new SMInitListener() {

                        @Override
                        public void onSuccess() {
                            K3Logger.d("x7 初始化回调 onSuccess");
                            if (callback != null) {
                                callback.onInit(0, "初始化成功");
                            }
                        }

                        @Override
                        public void onFail(String failMsg) {
                            K3Logger.d("x7 初始化回调 onFail " + failMsg);
                            if (callback != null) {
                                callback.onInit(-1, "初始化失败");
                            }
                        }
                    });
        } catch (Exception e) {
            K3Logger.d("x7 初始化失败，SDK异常："
                    + e.getMessage());
            if (callback != null) {
                callback.onInit(-1, "初始化失败");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        this.activity = activity;
        SMPlatformManager.getInstance().login(activity, new SMLoginListener() {

            @Override
            public void onLoginSuccess(SMUserInfo smUserInfo) {
                // The token key is kept in the token field and also sent under the key tokenkey in
                // the JSON object that becomes the ChannelLoginResult.
                token = smUserInfo.getTokenkey();
                K3Logger.d("onLoginSuccess token : " + token);
                JSONObject loginResult = new JSONObject();
                try {
                    loginResult.put("tokenkey", token);
                } catch (JSONException e) {
                    // If put throws, the login is still reported as successful, but the
                    // ChannelLoginResult carries an empty JSON object.
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onLogin(0, "渠道登录成功", new ChannelLoginResult(
                            loginResult), null);
                }
            }

            @Override
            public void onLoginFailed(String failMsg) {
                // Failure and cancellation give the caller the same code -1 and the same message;
                // only the logged text tells them apart.
                if (callback != null) {
                    callback.onLogin(-1, "渠道登录失败", null, null);
                }
                K3Logger.d("onLoginFailed"
                        + failMsg);
            }

            @Override
            public void onLoginCancell(String cancellMsg) {
                if (callback != null) {
                    callback.onLogin(-1, "渠道登录失败", null, null);
                }
                K3Logger.d("onLoginCancell"
                        + cancellMsg);
            }

            // Logout results arrive through this login listener, so logout only has an effect
            // after login has registered it. smExitCurrent runs before the logout is reported.
            @Override
            public void onLogoutSuccess() {
                K3Logger.d("onLogoutSuccess");
                SMPlatformManager.getInstance().smExitCurrent();
                if (callback != null) {
                    callback.onLogout(0, "账号登出");
                }
            }

        });
    }

    @Override
    public void logout(final Activity activity) {
        this.activity = activity;
        K3Logger.d("x7 logout");
        // The outcome is not reported here; it comes back through onLogoutSuccess of the listener
        // registered in login.
        SMPlatformManager.getInstance().logout();
    }

    @Override
    public OrderExtParams createOrderExtParams(Activity activity,
                                            KKKGameChargeInfo chargeInfo) {
        // Parameters are built only when getUserId() is non-null. Otherwise, or on a
        // JSONException, this logs and returns null. The guid is cached in gameGuid, and pay
        // later reads that cache, so pay sends null until this has run.
        if (getUserId() != null) {
            try {
                this.gameGuid = getUserId();
                JSONObject extObject = new JSONObject();
                extObject.put("game_area", chargeInfo.getServerName());
                DecimalFormat df = new DecimalFormat("0.00");
                // The amount is in hundredths, formatted with two decimals, e.g. 12345 becomes
                // "123.45" and 600 becomes "6.00". pay formats the price the same way, so both
                // prices agree.
                String price = df.format(chargeInfo.getAmount() / 100F);
                extObject.put("game_price", price);
                // game_guid carries the same id that is cached in gameGuid, so the order
                // parameters and the later PayInfo hold matching guids.
                extObject.put("game_guid", this.gameGuid);
                extObject.put("subject", chargeInfo.getProductName());
                extObject.put("platform_api_version", 3);
                return new OrderExtParams(extObject);
            } catch (JSONException e) {
                e.printStackTrace();
                K3Logger.e(K3LogMode.PAY,
                        "x7 获取额外参数异常："
                                + e.getMessage());
            }
        }
        K3Logger.e(K3LogMode.PAY,
                "x7 获取额外参数为空");
        return null;
    }

    @Override
    public void pay(final Activity activity, KKKGameChargeInfo chargeInfo,
                     JSONObject signObject) {
        K3Logger.d(K3LogMode.PAY,
                "x7 charge");
        this.activity = activity;
        // With a null charge info or a null sign object, nothing is sent to the SDK and no
        // callback fires.
        if (chargeInfo == null || signObject == null) {
            return;
        }
        gameSign = "";
        try {
            // The sign is read from the nested ext_channel_resp object. If that object or its
            // game_sign is missing, or parsing throws, gameSign stays empty and the payment still
            // goes ahead. setState(true) runs only when ext_channel_resp is present.
            if (signObject.has("ext_channel_resp")) {
                chargeInfo.setState(true);
                JSONObject oo = signObject.getJSONObject("ext_channel_resp");
                K3Logger.d("signObject: "+oo.toString());
                if (oo.has("game_sign")) {
                    gameSign = oo.getString("game_sign");
                    K3Logger.d("game_sign: "+gameSign);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final PayInfo payInfo = new PayInfo();
        payInfo.extends_info_data = chargeInfo.getCallBackInfo();
        payInfo.game_level = chargeInfo.getRoleLevel();
        payInfo.game_role_id = chargeInfo.getRoleId();// 游戏帐号对应的角色id
        payInfo.game_role_name = chargeInfo.getRoleName();// 游戏帐号对应的角色名
        payInfo.game_area = chargeInfo.getServerName();
        payInfo.game_orderid = chargeInfo.getOrderId();
        DecimalFormat df = new DecimalFormat("0.00");
        String price = df.format(chargeInfo.getAmount() / 100F);
        K3Logger.d(" price : " + price);
        payInfo.game_price = price;
        payInfo.notify_id = "-1";
        payInfo.subject = chargeInfo.getProductName();
        payInfo.game_sign = gameSign;
        payInfo.game_guid = gameGuid;
        // The SDK pay call is posted to the UI thread, so pay returns before the payment screen
        // opens. payInfo is final so that the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SMPlatformManager.getInstance().pay(activity, payInfo,
                        new SMPayListener() {
                            // The three pay outcomes are only logged; none of these handlers calls
                            // callback.
                            @Override
                            public void onPaySuccess(Object o) {
                                K3Logger.d("回调了成功："
                                        + (String) o);
                            }

                            @Override
                            public void onPayFailed(Object o) {
                                K3Logger.d("回调了失败:"
                                        + (String) o);
                            }

                            @Override
                            public void onPayCancell(Object o) {
                                K3Logger.d("回调了取消："
                                        + (String) o);
                            }

                        });
            }
        });

    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        // Builds RoleInfo from the role data and puts "-1" in each optional field that would
        // otherwise be empty.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setGame_area(roleData.getServerName());
        if (TextUtils.isEmpty(roleData.getServerId())) {
            roleInfo.setGame_area_id("-1");
        } else {
            roleInfo.setGame_area_id(roleData.getServerId());
        }
        // The guid here comes straight from getUserId(), not from the gameGuid cache that pay
        // uses.
        roleInfo.setGame_guid(getUserId());

        roleInfo.setGame_role_id(roleData.getRoleId());
        roleInfo.setGame_role_name(roleData.getRoleName());
        roleInfo.setRoleLevel(roleData.getRoleLevel());
        // Power that is empty or exactly "0" becomes "-1": for example "0" gives "-1", while
        // "1500" passes through unchanged. Server id, stage and total charge become "-1" only when
        // they are empty.
        if (TextUtils.isEmpty(roleData.getPower())) {
            roleInfo.setRoleCE("-1");
        } else if (TextUtils.equals("0", roleData.getPower())) {
            roleInfo.setRoleCE("-1");
        } else {
            roleInfo.setRoleCE(roleData.getPower());
        }
        if (TextUtils.isEmpty(roleData.getStage())) {
            roleInfo.setRoleStage("-1");
        } else {
            roleInfo.setRoleStage(roleData.getStage());
        }
        if (TextUtils.isEmpty(roleData.getTotalCharge())) {
            roleInfo.setRoleRechargeAmount("-1");
        } else {
            roleInfo.setRoleRechargeAmount(roleData.getTotalCharge());
        }
        SMPlatformManager.getInstance()
                .smAfterChooseRoleSendInfo(activity, roleInfo);
    }

    /**
     * Role creation and level changes send nothing to this SDK; only roleLogin reports role data.
     */
    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public String getChannelVersion() {
        return "6.84.1";
    }

    @Override
    public String getChannelName() {
        return "x7";
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean showExitView(final Activity activity) {
        // The exit flow runs asynchronously. Its result arrives through this listener and reaches
        // callback.onExit.
        SMPlatformManager.getInstance().exitApp(new SMLoginOutListener() {
            @Override
            public void loginOutSuccess() {
                K3Logger.d("loginOutSuccess");
                // On a successful exit, smExitCurrent runs before the game is told, the same order
                // onLogoutSuccess uses.
                SMPlatformManager.getInstance().smExitCurrent();
                if (callback != null) {
                    callback.onExit(0, "退出游戏");
                }
            }

            @Override
            public void loginOutFail(String s) {
                // Failure and cancel both report -1, but with different messages: the cancel
                // message tells the player to keep playing.
                K3Logger.d("loginOutFail : " + s);
                if (callback != null) {
                    callback.onExit(-1, "退出游戏失败");
                }
            }

            @Override
            public void loginOutCancel() {
                K3Logger.d("loginOutCancel");
                if (callback != null) {
                    callback.onExit(-1, "继续游戏");
                }
            }
        });
        // Returns true as soon as the exit flow starts, before the player has answered.
        return true;
    }
	
}
