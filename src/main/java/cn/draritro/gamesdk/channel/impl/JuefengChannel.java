/*
 * Connects the Juefeng JFSDK to the game's CommonInterface, IActivityCycle and IApplication
 * contracts. Game calls for init, login, charge, exit and role reporting go to the JFSDK
 * singleton. JFSDK reports back through the sdkListener field, which turns each event into an
 * ImplCallback call with a numeric result code. Most calls and lifecycle hooks overwrite the
 * activity field, so listener callbacks act on the latest Activity. The role data and the
 * needLogin and roleInfoReady flags are shared by the game-facing methods, the listener and
 * logoutHandler, and init must run first because it stores the callback that the listener uses.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.juefeng.sdk.juefengsdk.JFSDK;
import com.juefeng.sdk.juefengsdk.interf.SDKEventListener;
import com.juefeng.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class JuefengChannel implements CommonInterface, IActivityCycle, IApplication {

    /**
     * Holds the latest Activity passed to any call or lifecycle hook. The listener uses it for
     * showFloatView and for login after onGameSwitchAccount, so it is only as current as the last
     * forwarded call.
     */
    private Activity activity;
    /**
     * Set in init. Every listener method and logoutHandler calls it without a null check, so init
     * must run before any JFSDK callback arrives.
     */
    private ImplCallback callback;
    /**
     * Set to true by logoutHandler after a floating-button logout and cleared by login. reLogin
     * reads it to choose between a fresh login and switchAccount.
     */
    private boolean needLogin = false;
    /**
     * Holds the last role passed to roleLogin, roleCreate or roleLevelUpdate, and onExit reports
     * it with type 4.
     */
    private KKKGameRoleData roleData;
    /**
     * Becomes true on the first roleLogin or roleCreate and is never reset here. Until then
     * syncRoleInfo sends every field blank.
     */
    private boolean roleInfoReady = false;

    @Override
    public void init(Activity mainActivity, KKKGameInitInfo gameInitInfo, final ImplCallback implCallback) {
        this.activity = mainActivity;
        this.callback = implCallback;
        Logger.d("JFSDK onCreate");
        JFSDK.getInstance().onCreate(mainActivity);
        JFSDK.getInstance().init(mainActivity, sdkListener, false); //初始化SDK
    }

    @Override
    public void login(final Activity activity) {
        this.activity = activity;
        // Clears the flag, so the next reLogin uses switchAccount unless another floating-button
        // logout sets it again. The login result arrives in onLoginSuccess or onLoginFailed.
        needLogin = false;
        //调用登录
        JFSDK.getInstance().doLogin(activity);
    }

    @Override
    public void reLogin(final Activity activity) {
        Logger.d("reLogin");
        // After onLogoutLogin the player is already logged out, so a full login is started;
        // otherwise the current account is switched in place.
        if (needLogin) {
            login(activity);
        } else {
            JFSDK.getInstance().switchAccount(activity);
        }

    }

    @Override
    public void charge(final Activity activity, KKKGameChargeInfo gameChargeInfo) {
        this.activity = activity;
        //调用支付
        JFSDK.getInstance().showPay(activity, gameChargeInfo.getProductName(),
                gameChargeInfo.getDes(), gameChargeInfo.getAmount() / 100f + "", gameChargeInfo.getServerId(),
                gameChargeInfo.getRoleId(), gameChargeInfo.getCallBackInfo(), gameChargeInfo.getOrderId());
    }

    @Override
    public boolean showExitView(final Activity activity) {
        this.activity = activity;
        //打开退出
        JFSDK.getInstance().exitLogin(activity);
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {

        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean turnon) {

    }

    /**
     * Sends a map of seven keys to JFSDK.syncInfo with the given type: 1 from roleCreate, 2 from
     * roleLogin, 3 from roleLevelUpdate and 4 from onExit. While roleInfoReady is false, every
     * value is an empty string and roleData is not read, so a null role is tolerated on that path.
     */
    private void syncRoleInfo(int type, KKKGameRoleData roleData) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (roleInfoReady) {
            hashMap.put("level", roleData.getRoleLevel());
            hashMap.put("roleName", roleData.getRoleName());
            hashMap.put("roleId", roleData.getRoleId());
            // experience and attach are sent empty even when role data is available.
            hashMap.put("experience", "");
            hashMap.put("attach", "");
            hashMap.put("serverName", roleData.getServerName());
            hashMap.put("serverId", roleData.getServerId());
        } else {
            hashMap.put("level", "");
            hashMap.put("roleName", "");
            hashMap.put("roleId", "");
            hashMap.put("experience", "");
            hashMap.put("attach", "");
            hashMap.put("serverName", "");
            hashMap.put("serverId", "");
        }

        // 上报角色信息
        JFSDK.getInstance().syncInfo(hashMap, type);

    }

    @Override
    public void roleLogin(final Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        roleData = gameRoleData;
        // Set before the sync, so this report and all later ones carry the real role fields.
        roleInfoReady = true;
        syncRoleInfo(2, gameRoleData);

    }

    @Override

    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        roleData = gameRoleData;
        roleInfoReady = true;
        syncRoleInfo(1, gameRoleData);

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        roleData = gameRoleData;
        // Does not set roleInfoReady, so a level update that comes before any roleLogin or
        // roleCreate is sent with blank fields.
        syncRoleInfo(3, gameRoleData);

    }

    @Override
    public String getUserId() {
        // Reads the user id from the shared CommonBackLoginInfo singleton, not from the login
        // result handled in this class.
        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
        return loginInfo.userId;
    }

    @Override
    public String getChannelVersion() {
        return "4.0.1";
    }

    @Override
    public String getChannelName() {
        return "juefeng";
    }


    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onDestroy(activity);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread needs one. onLogoutLogin posts message 1000 here, which moves the flag change and
     * reloginOnFinish onto that thread.
     */
    private Handler logoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 由 onLogoutLogin 发送
            if (msg.what == 1000) {
                needLogin = true;
                // Code 3 tells the game the account was switched from the floating button. Because
                // needLogin is now true, the next reLogin calls login instead of switchAccount.
                callback.reloginOnFinish(3, "浮标切换账号");
            }
        }
    };
    /**
     * 自定义sdk接口回调
     */
    private SDKEventListener sdkListener = new SDKEventListener() {

        /**
         * 登录成功回调
         *
         * @param backinfo 返回对象
         */
        public void onLoginSuccess(final LogincallBack backinfo) {
            String tag = "onLoginSuccess";
            // Only logs which thread delivered the callback; the code below runs on that thread
            // either way.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Logger.d(tag + "在主线程");
            } else {
                Logger.d(tag + "不在主线程");
            }
            // Shows the floating button on the last stored Activity before the game hears of the
            // login.
            JFSDK.getInstance().showFloatView(activity);
            // 登录成功回调    请记录好  UserId  和  token
            Logger.d(tag + " mem_id = "
                    + backinfo.getUserId());
            try {
                // ext carries the JFSDK user id and token alongside the id and name, and the last
                // two arguments are null. If building ext or the callback throws, the exception is
                // only printed and no login result reaches the game.
                JSONObject ext = new JSONObject();
                ext.put("mem_id", backinfo.getUserId());
                ext.put("user_token", backinfo.getToken());
                callback.onLoginSuccess(backinfo.getUserId(), backinfo.getUserName(), ext, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 登录失败回调
         *
         * @param loginErrorMsg 错误信息对象
         */
        public void onLoginFailed(LoginErrorMsg loginErrorMsg) {
            // 登录失败回调
            String tag = "onLoginFailed";
            Logger.d(tag + " code = " + loginErrorMsg.getCode()
                    + " , msg = " + loginErrorMsg.getErrorMsg());
            // The JFSDK error code and message are only logged; the game always receives -1.
            callback.onLoginFail(-1);
        }

        /**
         * SDK初始化成功回调
         */
        public void onInitSuccess(String callType, boolean isjf) {
            String tag = "onInitSuccess";
            Logger.d(tag);
            callback.initOnFinish(0, "SDK初始化成功");
        }

        /**
         * 初始化失败回调
         *
         * @msg 错误信息
         */
        public void onInitFaild(String msg) {
            String tag = "onInitFaild";
            Logger.d(tag + " msg = " + msg);
            callback.initOnFinish(-1, "SDK初始化失败");
        }

        /**
         * 支付成功回调
         *
         * @param paySuccessInfo 成功消息对象
         */
        public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
            // 支付成功回调
            String tag = "onPaySuccessCallback";
            Logger.d(tag);
            callback.onPayFinish(0);
        }

        /**
         * 支付失败回调
         */
        public void onPayFaildCallback(PayFaildInfo payFaildInfo) {
            // 支付失败回调    这里的msg  为错误提示信息
            String tag = "onPayFaildCallback";
            Logger.d(tag + " code = " + payFaildInfo.getCode()
                    + " , msg = " + payFaildInfo.getMsg());
            // The failure code and message are only logged, and every failure reaches the game as
            // -2.
            callback.onPayFinish(-2);
        }

        public void onExit(String msg) {
            String tag = "onExit";
            Logger.d(tag + " msg : " + msg);
            // Reports the last known role with type 4 before confirming the exit. If no role was
            // reported yet, the map is all blank.
            syncRoleInfo(4, roleData);
            callback.exitViewOnFinish(0, "退出游戏");
        }

        public void onCancleExit(String msg) {
            String tag = "onCancleExit";
            Logger.d(tag + " msg : " + msg);
            callback.exitViewOnFinish(-1, "继续游戏");
        }

        // Order creation is logged only and not passed to the game.
        public void onCreatedOrder(CreatOrderInfo orderInfo) {
            String tag = "onCreatedOrder";
            Logger.d(tag);
        }

        public void onLogoutLogin() {
            String tag = "onLogoutLogin";
            Logger.d(tag);
            // Hands the event to logoutHandler instead of changing state on this callback's
            // thread.
            logoutHandler.sendEmptyMessage(1000);
        }

        @Override
        public void onSwitchAccountSuccess(LogincallBack backinfo) {
            String tag = "onSwitchAccountSuccess";
            Logger.d(tag);
            // 切换账号成功回调
        }

        /**
         * 切换账号回调
         */
        @Override
        public void onGameSwitchAccount() {
            String tag = "onGameSwitchAccount";
            Logger.d(tag);
            // Starts a fresh login on the last stored Activity, which also clears needLogin.
            login(activity);
        }
    };

    /**
     * Each lifecycle hook below stores the Activity and forwards the same event to JFSDK.
     */
    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onStop(activity);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        JFSDK.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        JFSDK.getInstance().onNewIntent(activity,intent);
    }

    /**
     * This Application-level hook passes the Application and its context to JFSDK.appOnCreate
     * before any Activity exists.
     */
    @Override
    public void initGamesApi(Application application) {
        //初始化SDK
        JFSDK.getInstance().appOnCreate(application,application.getApplicationContext());
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        // Only the base Context is passed on; the Application argument is not forwarded.
        JFSDK.getInstance().appAttachBaseContext(base);
    }
}
