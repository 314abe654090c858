/*
 * Adapts the Mumu channel SDK, reached through the Api singleton, to the shared channel
 * interfaces. The application hooks hand the Application to the SDK first. init then creates the
 * splash and registers a single HubAction listener. login, charge, reLogin and showExitView only
 * start SDK actions. Their outcomes arrive later through that listener, which turns each SDK
 * result code into an ImplCallback call, with 0 meaning success. login is refused until onInit has
 * reported success, and onDestroy unregisters the listener.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import org.json.JSONObject;

/**
 * 木木游戏sdk接入
 */
public class MumuChannel implements CommonInterface, IActivityCycle, IActivityOnRequestPermissionsResult, IApplication {

    /**
     * Set by init and read by every HubAction callback, so init must run before any SDK result can
     * be forwarded to the game.
     */
    protected ImplCallback callback;
    /**
     * The Activity passed most recently to any entry point; the login callback reads the app ID
     * meta-data through it.
     */
    private Activity activity;
    /**
     * Null until init builds it; onDestroy checks for null before unregistering.
     */
    private HubAction hubAction;
    /**
     * Becomes true only when onInit receives code 0; login checks it before starting the SDK
     * login.
     */
    private boolean initialized = false;

    @Override
    public void init(Activity activity, KKKGameInitInfo info, ImplCallback callback) {
        Logger.d(LogMode.NONE, "mumu init");
        this.activity = activity;
        this.callback = callback;

        Api.getInstance().splashCreate(activity);

        // Every result callback below treats code 0 as success and any other code as failure, and
        // the SDK message is only logged.
        hubAction = new HubAction() {
            @Override
            public void onInit(int i, String s) {
                if (i == 0) {
                    initialized = true;
                    Logger.d(LogMode.INIT, "mumu onInit->success");
                    // The game's init result is sent from here rather than from init itself,
                    // because the SDK reports initialisation asynchronously.
                    MumuChannel.this.callback.initOnFinish(0, "初始化成功");
                } else {
                    Logger.d(LogMode.INIT, "mumu onInit->fail. code=" + i + ",msg" + s);
                    MumuChannel.this.callback.initOnFinish(-1, "初始化失败");
                }
            }

            @Override
            public void onSplash() {

            }

            @Override
            public void onLogin(int i, String s, UserInfo userInfo) {
                if (i == 0) {
                    Logger.d(LogMode.LOGIN_REGISTER, "mumu onLogin->success");
                    try {
                        // The login result JSON carries the channel token, the SDK user id and the
                        // app ID read from meta-data; the username and password arguments are
                        // empty and the last two are null.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("channel_token", userInfo.getToken());
                        jsonObject.put("user_id", userInfo.getUid());
                        jsonObject.put("app_id", MetaDataUtil.getMumuAppID(MumuChannel.this.activity));
                        MumuChannel.this.callback.onLoginSuccess("", "", jsonObject, null, null);
                    } catch (Exception e) {
                        // If building the JSON throws, the exception is only printed, and neither
                        // onLoginSuccess nor onLoginFail is called for this login.
                        e.printStackTrace();
                    }
                } else {
                    Logger.d(LogMode.LOGIN_REGISTER, "mumu onLogin->fail. code=" + i + ",msg=" + s);
                    MumuChannel.this.callback.onLoginFail(-1);
                }
            }

            @Override
            public void onPay(int i, String s, PayInfo payInfo) {
                if (i == 0) {
                    Logger.d(LogMode.PAY, "mumu onPay->success");
                    // Payment success maps to 0 and any nonzero SDK code maps to -1.
                    MumuChannel.this.callback.onPayFinish(0);
                } else {
                    Logger.d(LogMode.PAY, "mumu onPay->fail. code=" + i + ",msg=" + s);
                    MumuChannel.this.callback.onPayFinish(-1);
                }
            }

            @Override
            public void onLogout() {
                Logger.d(LogMode.NONE, "mumu onLogout");
                // Every SDK logout, including one started by reLogin, is reported to the game as a
                // finished logout with code 0.
                MumuChannel.this.callback.logoutOnFinish(0, "账号登出成功");
            }

            @Override
            public void onQuit(boolean result) {
                // Only a confirmed quit reaches the game as exitViewOnFinish; a false result is
                // logged and produces no callback.
                if (result) {
                    Logger.d(LogMode.NONE, "mumu onQuit->true");
                    MumuChannel.this.callback.exitViewOnFinish(0, "游戏退出");
                } else {
                    Logger.d(LogMode.NONE, "mumu onQuit->false");
                }
            }
        };

        // The listener is registered after it has been fully built, and debug mode is switched on
        // with every init call.
        Api.getInstance().register(hubAction);
        Api.getInstance().setDebugMode(true);
    }

    @Override
    public void login(Activity activity) {
        Logger.d(LogMode.LOGIN_REGISTER, "mumu login");
        // Before onInit has succeeded, login only logs and returns, so the game receives neither a
        // success nor a failure callback.
        if (!initialized) {
            Logger.d(LogMode.LOGIN_REGISTER, "mumu 未初始化成功，不能登录");
            return;
        }

        this.activity = activity;
        Api.getInstance().login(activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        Logger.d(LogMode.PAY, "mumu charge");
        this.activity = activity;
        // A null charge info returns without calling pay, so onPayFinish is never called for it.
        if (gameChargeInfo == null) {
            return;
        }

        // Only one item is bought, so the goods, order and actual prices all carry the same
        // amount; for example, an amount of 600 is sent as 600 in all three fields. The currency
        // is fixed to CNY.
        PayInfo payInfo = new PayInfo();
        payInfo.setGameOrderId(gameChargeInfo.getOrderId());//订单id
        payInfo.setGoodsId(gameChargeInfo.getProductIdCp());//商品id
        payInfo.setGoodsName(gameChargeInfo.getProductName());//商品名称
        payInfo.setGoodsCount(1);//商品数量
        payInfo.setGoodsPrice(gameChargeInfo.getAmount());//商品价格
        payInfo.setOrderPrice(gameChargeInfo.getAmount());//订单价格
        payInfo.setActualPrice(gameChargeInfo.getAmount());//实际支付金额
        payInfo.setCurrency("CNY");
        payInfo.setNotifyUrl(gameChargeInfo.getChannelNotifyUrl());//通知地址
        try {
            // The game's callBackInfo is wrapped in a JSON object under the key callBackInfo and
            // sent as the reserved field. If that throws, reserved stays unset and the payment
            // still goes ahead.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callBackInfo", gameChargeInfo.getCallBackInfo());
            payInfo.setReserved(jsonObject.toString());//扩展信息
        } catch (Exception e) {
        }
        Api.getInstance().pay(activity, payInfo);
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        // Always reports false without asking the SDK.
        return false;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void reLogin(Activity activity) {
        Logger.d(LogMode.LOGIN_REGISTER, "mumu reLogin");
        this.activity = activity;
        // Switching account is done by logging out of the SDK. The onLogout listener then reports
        // it as logoutOnFinish, not as a new login.
        Api.getInstance().logout(activity);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public String getUserId() {
        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
        // The user id is read from the shared CommonBackLoginInfo singleton, not from the SDK's
        // UserInfo.
        return loginInfo.userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0.7";
    }

    @Override
    public String getChannelName() {
        return "mumu";
    }

    @Override
    public boolean hasExitView() {
        // True tells the caller that this channel shows its own exit dialog, which showExitView
        // opens through the SDK.
        return true;
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        Api.getInstance().quit(this.activity);
        // The return value only confirms that the dialog was requested; the real outcome comes
        // through onQuit.
        return true;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {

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
        // The null check covers an onDestroy that arrives before init has run.
        if (hubAction != null) {
            Api.getInstance().unregister(hubAction);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, Integer[] grantResults) {

    }

    @Override
    public void initGamesApi(Application application) {
        // Passes the Application to the SDK's application-create hook.
        Api.getInstance().applicationCreate(application);

    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        // The base Context parameter is not used; only the Application is passed to the SDK's
        // attach hook.
        Api.getInstance().applicationAttach(application);
    }
}
