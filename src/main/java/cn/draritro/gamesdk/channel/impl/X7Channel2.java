/*
 * Adapts SMPlatformManager's SDK to the common channel interfaces: init stores the activity and
 * callback and starts the SDK, login forwards the SDK token as JSON, and roleLogin reports role
 * data. Payment takes two steps: getOrderId asks the server for an order through callback and
 * keeps the returned game_sign and the user id in fields, and charge then builds a PayInfo from
 * those fields. Results go back through the ImplCallback saved by init, so init must run before
 * login, exit or ordering. Logout and exit outcomes arrive later through SDK listeners, not as
 * return values.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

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

public class X7Channel2 implements CommonInterface, IOrder {
    Activity activity;
    private String appKey;
    /**
     * Set only in init; every SDK listener in this class reports through it, so it is null until
     * init has run.
     */
    ImplCallback callback;
    /**
     * Token key from the latest successful login.
     */
    String token;
    /**
     * Copied from CommonBackLoginInfo by getOrderId and sent as game_guid by charge; null until an
     * order is requested.
     */
    String userId;
    /**
     * game_sign from the latest order response: null before any response, empty after a null or
     * empty response, and unchanged when the response lacks ext_channel_resp or game_sign.
     */
    private String gameSign;

    @Override
    public void init(final Activity activity, final KKKGameInitInfo initInfo, final ImplCallback implCallback) {
        this.activity = activity;
        this.callback = implCallback;
        appKey = MetaDataUtil.getAppkey(activity);
        Logger.d(appKey);
        Logger.d("x7 初始化开始");
        try {
            // The SDK answers later through the listener; an exception thrown by the call itself
            // is reported as the same -1 failure below.
            SMPlatformManager.getInstance().init(activity, appKey, new SMInitListener() {
                @Override
                public void onSuccess() {
                    Logger.d("x7 初始化回调 onSuccess");
                    implCallback.initOnFinish(0, "初始化成功");
                }

                @Override
                public void onFail(String s) {
                    Logger.d("x7 初始化回调 onFail " + s);
                    implCallback.initOnFinish(-1, "初始化失败");
                }
            });
        } catch (Exception e) {
            Logger.d("x7 初始化失败，SDK异常：" + e.getMessage());
            implCallback.initOnFinish(-1, "初始化失败");
            e.printStackTrace();
        }
    }


    @Override
    public void setDebug(boolean isDebug) {
    }


    @Override
    public void login(final Activity activity) {
        this.activity = activity;
        // The listener registered here also carries onLogoutSuccess, and it is the only logout
        // handler in this class.
        SMPlatformManager.getInstance().login(activity, new SMLoginListener() {
                    @Override
                    public void onLoginSuccess(SMUserInfo smLoginInfo) {
                        token = smLoginInfo.getTokenkey();
                        Logger.d("onLoginSuccess");
                        // Only the token key is forwarded; the two leading arguments are empty
                        // strings and the last two are null.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("tokenkey", token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callback.onLoginSuccess("", "", object, null, null);

                    }

                    @Override
                    public void onLoginFailed(String s) {
                        // Failure and cancel are both reported as -1; only the log tells them
                        // apart.
                        callback.onLoginFail(-1);
                        Logger.d("onLoginFailed" + s);
                    }

                    @Override
                    public void onLoginCancell(String s) {
                        callback.onLoginFail(-1);
                        Logger.d("onLoginCancell" + s);
                    }

                    @Override
                    public void onLogoutSuccess() {
                        Logger.d("onLogoutSuccess");
                        // The current SDK session is exited before the game hears of the logout.
                        SMPlatformManager.getInstance().smExitCurrent();
                        callback.logoutOnFinish(0, "注销账号成功");
                    }
                }
        );
    }

    @Override
    public void charge(final Activity activity, KKKGameChargeInfo chargeInfo) {
        // gameSign and userId used below are set by getOrderId, which must finish first; otherwise
        // they are null or left from an earlier order.
        Logger.d("charge game_sign: " + gameSign);
        this.activity = activity;
        final PayInfo payInfo = new PayInfo();
        payInfo.extends_info_data = chargeInfo.getCallBackInfo();
        payInfo.game_level = chargeInfo.getRoleLevel();
        payInfo.game_role_id = chargeInfo.getRoleId();
        payInfo.game_role_name = chargeInfo.getRoleName();
        payInfo.game_area = chargeInfo.getServerName();
        payInfo.game_orderid = chargeInfo.getOrderId();
        // The amount is divided by 100 and always shown with two decimals, so 648 becomes "6.48"
        // and 600 becomes "6.00".
        String format = new DecimalFormat("0.00").format(chargeInfo.getAmount() / 100f);
        Logger.d(" price : " + format);
        payInfo.game_price = format;
        payInfo.notify_id = "-1";
        payInfo.subject = chargeInfo.getProductName();
        payInfo.game_sign = gameSign;
        payInfo.game_guid = userId;
        // runOnUiThread queues the SDK pay call on the UI thread, or runs it at once when charge
        // is already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SMPlatformManager.getInstance().pay(activity, payInfo, new SMPayListener() {
                    // Pay outcomes are only logged; nothing in this listener calls callback.
                    @Override
                    public void onPaySuccess(Object o) {
                        Logger.d("回调了成功：" + (String) o);
                    }

                    @Override
                    public void onPayFailed(Object o) {
                        Logger.d("回调了失败:" + (String) o);

                    }

                    @Override
                    public void onPayCancell(Object o) {
                        Logger.d("回调了取消：" + (String) o);
                    }
                });
            }
        });
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        Logger.d("logout");
        // Passes no listener; the only logout handler in this class is the onLogoutSuccess that
        // login registered.
        SMPlatformManager.getInstance().logout();
    }

    @Override
    public void controlFlow(Activity activity, boolean isStart) {

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public boolean showExitView(Activity activity) {
        // Returns true at once; the exit outcome arrives later here: success exits the SDK session
        // and reports 0, while failure and cancel both report -1 with different messages.
        SMPlatformManager.getInstance().exitApp(new SMLoginOutListener() {
            @Override
            public void loginOutSuccess() {
                Logger.d("loginOutSuccess");
                SMPlatformManager.getInstance().smExitCurrent();
                callback.exitViewOnFinish(0, "退出游戏");
            }

            @Override
            public void loginOutFail(String s) {
                Logger.d("loginOutFail : " + s);
                callback.exitViewOnFinish(-1, "退出游戏失败");
            }

            @Override
            public void loginOutCancel() {
                Logger.d("loginOutCancel");
                callback.exitViewOnFinish(-1, "继续游戏");
            }
        });
        return true;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void roleCreate(final Activity activity, final KKKGameRoleData roleData) {

    }

    @Override
    public void roleLevelUpdate(final Activity activity, final KKKGameRoleData roleData) {

    }

    @Override
    public void roleLogin(final Activity activity, final KKKGameRoleData roleData) {
        // Each optional field falls back to "-1" when null or empty, which TextUtils.isEmpty
        // covers; power also falls back when it is "0", so power "0" sends "-1" while "1520" is
        // sent unchanged.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setGame_area(roleData.getServerName());
        if (TextUtils.isEmpty(roleData.getServerId())) {
            roleInfo.setGame_area_id("-1");
        } else {
            roleInfo.setGame_area_id(roleData.getServerId());
        }
        // The guid comes from the shared login info, not from the userId field.
        roleInfo.setGame_guid(getUserId());
        roleInfo.setGame_role_id(roleData.getRoleId());
        roleInfo.setGame_role_name(roleData.getRoleName());
        roleInfo.setRoleLevel(roleData.getRoleLevel());
        if (TextUtils.isEmpty(roleData.getPower()) || TextUtils.equals("0", roleData.getPower())) {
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
        SMPlatformManager.getInstance().smAfterChooseRoleSendInfo(activity, roleInfo);
    }

    @Override
    public void getOrderId(final Activity activity, final KKKGameChargeInfo chargeInfo, final IRequestCallback requestCallback) {
        JSONObject backUrlInfo = new JSONObject();
        // With no user id, no order is requested and requestCallback gets a failed result.
        if (getUserId() == null) {
            chargeInfo.setState(false);
            ResultInfo notLoggedIn = new ResultInfo();
            notLoggedIn.code = -1;
            notLoggedIn.msg = "未登录";
            requestCallback.onResponse(notLoggedIn);
            return;
        }
        try {
            // Refreshes the field that charge later sends as game_guid.
            userId = getUserId();
            backUrlInfo.put("game_area", chargeInfo.getServerName());
            // Formatted exactly as charge formats game_price, so the price sent here matches the
            // one the SDK pay call receives.
            String price = new DecimalFormat("0.00").format(chargeInfo.getAmount() / 100f);
            Logger.d("getOderId price : " + price);
            backUrlInfo.put("game_price", price);
            backUrlInfo.put("game_guid", userId);
            backUrlInfo.put("subject", chargeInfo.getProductName());
            backUrlInfo.put("platform_api_version", 3);
            // The server request goes through callback; its answer is inspected here before it is
            // passed on.
            callback.getOrderId(backUrlInfo, chargeInfo, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    // A null response or empty data clears gameSign and marks the charge as
                    // failed.
                    if (resultInfo == null || TextUtils.isEmpty(resultInfo.data)) {
                        gameSign = "";
                        chargeInfo.setState(false);
                        Logger.d("resultInfo = null");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo.data);
                            // The charge is marked valid whenever ext_channel_resp exists, even
                            // without game_sign, in which case gameSign keeps its earlier value.
                            if (jsonObject.has("ext_channel_resp")) {
                                chargeInfo.setState(true);
                                JSONObject signObject = jsonObject.getJSONObject("ext_channel_resp");
                                Logger.d("signObject: " + signObject.toString());
                                if (signObject.has("game_sign")) {
                                    gameSign = signObject.getString("game_sign");
                                    Logger.d("game_sign: " + gameSign);
                                }
                            } else {
                                chargeInfo.setState(false);
                            }
                        } catch (JSONException e) {
                            // Malformed data leaves both the charge state and gameSign as they
                            // were.
                            e.printStackTrace();
                        }
                    }
                    // requestCallback always hears back with the unchanged resultInfo, even when
                    // it is null.
                    requestCallback.onResponse(resultInfo);
                }
            });
        } catch (JSONException e) {
            // If building backUrlInfo throws, no order is requested and requestCallback is never
            // called.
            e.printStackTrace();
        }
    }


    @Override
    public String getChannelName() {
        return "x7";
    }

    @Override
    public String getChannelVersion() {
        return "6.84.1";
    }

    @Override
    public String getUserId() {
        // Reads the user id from the shared CommonBackLoginInfo instance; null means no login,
        // which getOrderId checks before ordering.
        return CommonBackLoginInfo.getInstance().userId;
    }
}
