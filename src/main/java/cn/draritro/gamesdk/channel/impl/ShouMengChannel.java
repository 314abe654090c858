/*
 * Adapts the ShouMeng SDK to the common channel interface that the game layer calls. init stores
 * the ImplCallback and the SDK manager and registers sdkListener. The SDK's asynchronous results
 * for init, login, logout, payment and exit all come back through that listener, which turns them
 * into ImplCallback calls. Most entry points also record the latest Activity, which the login
 * listener later uses to show the float. The userId field is set only by a successful login, and
 * logoutPending tells a logout started by reLogin apart from one started inside the SDK float.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;
import com.sdklm.shoumeng.sdk.app.GameApplication;
import com.sdklm.shoumeng.sdk.game.ShouMengSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouMengChannel implements CommonInterface, IApplication {

    /**
     * Set in init and used by every listener method, so init must run before the SDK reports
     * anything.
     */
    private ImplCallback callback;
    private String loginUserId;
    /**
     * Null until the first successful onLogin; controlFlow switches the SDK float only once this
     * is set.
     */
    private String userId;
    /**
     * Assigned only in init; controlFlow and onDestroy call it directly, so they rely on init
     * having run first.
     */
    private ShouMengSDKManager sdkManager;
    private Activity activity;
    /**
     * True between reLogin asking the SDK to log out and the SDK's successful onLogout, so that
     * logout is not reported to the game as an account switch.
     */
    private boolean logoutPending;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        sdkManager = ShouMengSDKManager.getInstance(activity);
        SDKInitInfo shouMengVo = new SDKInitInfo();
        shouMengVo.setContext(this.activity);
        shouMengVo.setDebug(false);
        shouMengVo.setSdkListener(sdkListener);
        // Orientation reaches the SDK as a JSON extension string with one boolean key, true for
        // landscape.
        JSONObject jsonObject = new JSONObject();
        try {
            if (initInfo.isLandScape()) {
                jsonObject.put("sdkIslandspace", true);
            } else {
                jsonObject.put("sdkIslandspace", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shouMengVo.setExtStr(jsonObject.toString());
        sdkManager.sdkInit(shouMengVo);
    }

    @Override
    public void initGamesApi(Application application) {
        GameApplication.init(application);
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        SDKLoginInfo shouMengVo = new SDKLoginInfo();
        shouMengVo.setActivity(activity);
        ShouMengSDKManager.getInstance(activity).sdkLogin(shouMengVo);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        SDKPaymentInfo shouMengVo = new SDKPaymentInfo();
        shouMengVo.setCpOrderId(chargeInfo.getOrderId());
        shouMengVo.setGameGold(chargeInfo.getProductName());

        // The amount is divided by 100 with integer division, so 600 is sent as 6 and 650 also as
        // 6.
        shouMengVo.setMoney(chargeInfo.getAmount() / 100);
        shouMengVo.setRate(chargeInfo.getRate());
        // The pay type depends on the amount: zero gives 0 and any other amount gives 1.
        if (chargeInfo.getAmount() == 0) {
            shouMengVo.setPayType(0);

        } else {
            shouMengVo.setPayType(1);
        }
        shouMengVo.setProductName(chargeInfo.getProductName());
        shouMengVo.setRoleId(chargeInfo.getRoleId());
        shouMengVo.setRoleName(chargeInfo.getRoleName());

        // The server id travels in a JSON extension string rather than in a dedicated field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serverId", chargeInfo.getServerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shouMengVo.setExtStr(jsonObject.toString());
        ShouMengSDKManager.getInstance(activity).sdkPay(shouMengVo);
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Returns true at once; the player's choice arrives later through onExit.
        ShouMengSDKManager.getInstance(activity).exit();
        return true;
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
    public void reLogin(Activity activity) {
        this.activity = activity;
        // The flag is set before sdkLogout so that a successful onLogout is taken as this
        // game-initiated logout. login then starts straight away, without waiting for onLogout.
        logoutPending = true;
        ShouMengSDKManager.getInstance(activity).sdkLogout();
        login(activity);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
        this.activity = activity;
        // The float is switched only after a login, while resume and pause below are forwarded in
        // every case.
        if(userId != null){
            if (show) {
                ShouMengSDKManager.getInstance(activity).sdkFloat(true);
            }else {
                ShouMengSDKManager.getInstance(activity).sdkFloat(false);
            }
        }
        if (show) {
            this.sdkManager.onSdkResume(activity);
        }else {
            this.sdkManager.onSdkPause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        this.sdkManager.sdkDestroy();
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        // Only creation time, role name and server id are sent; roleLogin and roleLevelUpdate send
        // nothing to the SDK.
        GameRoleInfo shouMengVo = new GameRoleInfo();
        shouMengVo.setCreationTime(gameRoleData.getRoleCTime());
        shouMengVo.setRoleName(gameRoleData.getRoleName());
        shouMengVo.setServerId(gameRoleData.getServerId());
        ShouMengSDKManager.getInstance(this.activity).sdkRoleInfo(shouMengVo);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;

    }

    @Override
    public String getUserId() {
        // Reads the shared CommonBackLoginInfo singleton, not this class's userId field.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "2.8.7";
    }

    @Override
    public String getChannelName() {
        return "shoumeng";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    /**
     * Receives every asynchronous SDK result; callback and activity must already be set when these
     * methods run.
     */
    private OnSDKListener sdkListener = new OnSDKListener() {

        @Override
        public void onPay(int code) {
            // Code 0 maps to 0 and any other code to -2.
            if(code == 0){
                callback.onPayFinish(0);
            }else {
                callback.onPayFinish(-2);
            }
        }

        @Override
        public void onLogout(int code) {
            Logger.d("isGameLogout = "+logoutPending+" , onLogout code = "+code);
            // Nonzero logout codes are ignored. With code 0 and the flag set, the flag is cleared
            // silently. Otherwise the logout came from the float ball, and it is reported as a
            // relogin with code 0.
            if(code == 0){
                if (logoutPending){
                    Logger.d("on game logout success");
                    logoutPending = false;
                }else {
                    Logger.d("on float ball logout success");
                    callback.reloginOnFinish(0, "浮标切换账号");
                }
            }
        }

        @Override
        public void onLogin(CallbackInfo sdkUserInfoBean, int code) {
            if(code == 0){
                // Both ids passed to onLoginSuccess are the SDK user id. The JSON adds the
                // account, the token info and a constant platform_api_version of 2.
                userId = sdkUserInfoBean.getUserId();
                loginUserId = userId;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", sdkUserInfoBean.getUserId());
                    jsonObject.put("login_account", sdkUserInfoBean.getUserAccount());
                    jsonObject.put("session_id", sdkUserInfoBean.getTokenInfo());
                    jsonObject.put("platform_api_version", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoginSuccess(userId, loginUserId, jsonObject, null, null);
                // The float is shown on the most recently recorded Activity.
                ShouMengSDKManager.getInstance(activity).sdkFloat(true);
            }else{
                callback.onLoginFail(-1);
            }
        }

        @Override
        public void onInit(int code) {
            if(code == 0){
                //初始化成功
                callback.initOnFinish(0, "初始化成功");
            }else{
                callback.initOnFinish(-1, "初始化失败,获取参数失败");
            }
        }

        @Override
        public void onExit(int code) {
            // Code 0 reports exit with 0 and code 201 reports continue with -1; any other code
            // produces no callback.
            if(code == 0){
                callback.exitViewOnFinish(0, "游戏退出");
            } else if (201 == code) {
                callback.exitViewOnFinish(-1, "继续游戏");
            }
        }

    };
}
