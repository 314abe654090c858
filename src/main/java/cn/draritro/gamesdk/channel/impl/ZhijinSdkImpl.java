/*
 * Connects the QxSDK channel library to the game SDK's CommonInterface. Game calls for init,
 * login, pay, role reports, exit, permissions and lifecycle go to the QxSDK singleton. QxSDK
 * listener events become ImplCallback calls, with 0 for success and -1 for failure. The listener
 * reads the callback field that init sets, so its events depend on init having run. Two flags
 * order init against onResume: onResume goes to QxSDK only after init, and a resume that came
 * first is repeated at the end of init. Application hooks go to QxSDK's application-level methods.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycleExt;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.qxyx.common.QxExtend;
import com.qxyx.common.QxSDK;
import com.qxyx.common.model.QxInitParams;
import com.qxyx.common.model.QxOrder;
import com.qxyx.common.model.QxRoleData;
import com.qxyx.common.model.QxUser;

import org.json.JSONObject;

public class ZhijinSdkImpl  implements CommonInterface, IActivityCycleExt, IActivityOnRequestPermissionsResult, IApplication, IOrder {
    /**
     * Holds the latest activity passed to init, login, reLogin, charge, showExitView, getAdult or
     * showPersonView. onLoginSuccess reads it to look up the game id.
     */
    protected Activity activity;
    /**
     * Set only by init. Every listener event and getOrderId call goes through it.
     */
    protected ImplCallback callback;

    /**
     * Time in milliseconds of the last exit-view request that was passed on. It starts at 0, so
     * the first request always passes the 1000 ms check.
     */
    private long lastExitViewTime;
    /**
     * initCalled becomes true at the end of init, and resumed becomes true on every onResume.
     * Together they let a resume that arrives before init be passed on later.
     */
    private boolean initCalled = false, resumed = false;


    /**
     * Turns QxSDK results into ImplCallback calls. The channel's own failure code and message are
     * only logged, and every failure is reported as -1.
     */
    private QxSDK.QxSDKListener sdkListener = new QxSDK.QxSDKListener() {
        @Override
        public void onInitFailed(int code, String msg) {
            Logger.d(LogMode.INIT, "zhijin onInitFailed. code=" + code + ", msg=" + msg);
            callback.initOnFinish(-1, "初始化失败");
        }

        @Override
        public void onInitSuccess() {
            Logger.d(LogMode.INIT, "zhijin onInitSuccess.");
            callback.initOnFinish(0, "初始化成功");
        }

        @Override
        public void onLogout() {
            Logger.d(LogMode.NONE, "zhijin onLogout.");
            callback.logoutOnFinish(0, "注销成功");
        }

        @Override
        public void onLoginSuccess(QxUser user) {
            // Any exception here, for example a JSONException from put or a null user, is printed
            // and logged but not rethrown. In that case the callback gets neither a login success
            // nor a failure.
            try{
                Logger.d(LogMode.LOGIN_REGISTER, "zhijin onLoginSuccess. " + user.toString());
                JSONObject extras = new JSONObject();
                extras.put("guid", user.guid);
                extras.put("cp_ext", user.cp_ext);
                extras.put("timestamp", user.timestamp);
                extras.put("userId", user.userId);
                extras.put("new_sign", user.new_sign);
                // The channel name is always "zhijin". The game id comes from the metadata of the
                // stored activity.
                extras.put("channel", getChannelName());
                extras.put("game_id", MetaDataUtil.getGameId(activity));
                callback.onLoginSuccess(user.userId, "", extras, null, null);
            }catch (Exception e){
                e.printStackTrace();
                Logger.d(LogMode.LOGIN_REGISTER, "zhijin onLoginSuccess. exception：" + e.getMessage());
            }

        }

        @Override
        public void onLoginFailed(int code, String msg) {
            Logger.d(LogMode.LOGIN_REGISTER, "zhijin onLoginFailed. code=" + code + " msg=" + msg);
            // The channel's failure code is not passed on; the callback always receives -1.
            callback.onLoginFail(-1);
        }

        @Override
        public void onPaySuccess(QxOrder qxOrder) {
            Logger.d(LogMode.PAY, "zhijin onPaySuccess. ");
            callback.onPayFinish(0);
        }

        @Override
        public void onPayFailed(int code, String msg) {
            Logger.d(LogMode.PAY, "zhijin onPayFailed. code=" + code + " msg=" + msg);
            callback.onPayFinish(-1);
        }

        @Override
        public void onExitSuccess() {
            Logger.d("zhijin onExitSuccess");
            callback.exitViewOnFinish(0, "退出游戏");
        }
    };

    /**
     * Stores the activity and callback before QxSDK.init, so listener events raised by init find
     * them set. The landscape flag from initInfo is the only init parameter sent. Once init
     * returns, a resume that arrived earlier is repeated with the activity passed to init.
     */
    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        Logger.d(LogMode.INIT, "zhijin init");
        this.activity = activity;
        this.callback = callback;

        final QxInitParams params = new QxInitParams();
        params.setLandScape(initInfo.isLandScape());

        QxSDK.getInstance().init(activity, params, sdkListener);

        // Set only after QxSDK.init, so onResume reaches QxSDK only after init has been called.
        initCalled = true;
        if (resumed){
            onResume(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        QxSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        QxSDK.getInstance().onRestart(activity);
    }

    /**
     * Always records that a resume happened. It calls QxSDK.onResume only after init has run. Any
     * exception from that call is printed and not rethrown, so onResume never throws to its
     * caller.
     */
    @Override
    public void onResume(Activity activity) {
        resumed = true;
        if (initCalled){
            try {
                QxSDK.getInstance().onResume(activity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPause(Activity activity) {
        QxSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        QxSDK.getInstance().onStop(activity);
    }

    /**
     * QxSDK.onActivityResult takes no activity, so the activity parameter is not passed on.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QxSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        QxSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void login(Activity activity) {
        Logger.d(LogMode.LOGIN_REGISTER, "zhijin login");
        this.activity = activity;
        QxSDK.getInstance().login(activity);
    }



    @Override
    public void onDestroy(Activity activity) {
        QxSDK.getInstance().onDestroy(activity);
    }

    /**
     * Re-login here only asks QxSDK to log out and starts no new login. The listener's onLogout
     * reports logoutOnFinish(0).
     */
    @Override
    public void reLogin(Activity activity) {
        Logger.d("zhijin reLogin");
        this.activity = activity;
        QxSDK.getInstance().logout(activity);
    }

    /**
     * Copies the game's charge fields into a QxOrder. The game order id becomes the CP order id,
     * and the channel notify URL becomes the callback URL. The listener's onPaySuccess and
     * onPayFailed report 0 and -1.
     */
    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        Logger.d(LogMode.PAY, "zhijin charge");
        this.activity = activity;

        QxOrder order = new QxOrder();
        order.setRoleId(gameChargeInfo.getRoleId()); // 角色id
        order.setRoleName(gameChargeInfo.getRoleName()); // 角色名
        order.setRoleLevel(gameChargeInfo.getRoleLevel()); // 角色等级
        order.setProductName(gameChargeInfo.getProductName());
        order.setAmount(gameChargeInfo.getAmount());  // 下单金额
        order.setRate(gameChargeInfo.getRate()); // 兑换比例
        order.setServerId(gameChargeInfo.getServerId()); // 服id
        order.setServerName(gameChargeInfo.getServerName()); // 服名
        order.setProductId(gameChargeInfo.getProductId()); // 商品id
        order.setChargeMount(gameChargeInfo.getChargeMount()); // 代币数量
        order.setCpOrderId(gameChargeInfo.getOrderId());
        order.setCallBackInfo(gameChargeInfo.getCallBackInfo()); // 自定义信息
        order.setVipLevel(gameChargeInfo.getVipLevel());
        order.setCallbackURL(gameChargeInfo.getChannelNotifyUrl());
        order.setLastMoney(gameChargeInfo.getLastMoney());
        order.setSociaty(gameChargeInfo.getSociaty());
        QxSDK.getInstance().pay(activity, order);
    }

    @Override
    public boolean hasExitView() {
        return QxSDK.getInstance().hasExitView();
    }

    /**
     * A request within 1000 ms of the last one that was passed on is dropped, but still returns
     * true. Example: if a request went through at t=5000, a call at t=5600 does nothing, while a
     * call at t=6000 gives a difference of 1000, which is not below 1000, so it goes through. The
     * timestamp changes only for requests that go through.
     */
    @Override
    public boolean showExitView(Activity activity) {
        Logger.d("zhijin showExitView");
        if (System.currentTimeMillis() - lastExitViewTime < 1000){
            Logger.d("zhijin showExitView 去重");
            return true;
        }
        lastExitViewTime = System.currentTimeMillis();
        this.activity = activity;
        QxSDK.getInstance().showExitView(activity);
        return true;
    }

    /**
     * Always returns false and only records the activity.
     */
    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    /**
     * Only records the activity and returns true; it calls nothing on QxSDK.
     */
    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return true;
    }

    @Override
    public void controlFlow(Activity activity, boolean open) {

    }

    @Override
    public void getOrderId(Activity activity, KKKGameChargeInfo gameChargeInfo, IRequestCallback iRequestCallback) {
        // The server's order, with no channel parameters of its own.
        callback.getOrderId(null, gameChargeInfo, iRequestCallback);
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        sendRoleData(activity, gameRoleData, 1);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        sendRoleData(activity, gameRoleData, 0);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        sendRoleData(activity, gameRoleData, 2);
    }

    /**
     * @param type         0=创建角色, 1=角色登录，2=等级提升
     */
    private void sendRoleData(Activity activity, KKKGameRoleData gameRoleData, int type) {
        // Copies the role fields into QxRoleData and dispatches on type. A type other than 0, 1 or
        // 2 builds the data but sends nothing.
        QxRoleData roleData = new QxRoleData();
        roleData.setRoleId(gameRoleData.getRoleId()); // 角色id
        roleData.setRoleName(gameRoleData.getRoleName()); // 角色名称
        roleData.setRoleLevel(gameRoleData.getRoleLevel());
        roleData.setServceId(gameRoleData.getServerId()); // 服id
        roleData.setServceName(gameRoleData.getServerName()); // 服名
        roleData.setVipLevel(gameRoleData.getVipLevel());
        roleData.setUserMoney(gameRoleData.getUserMoney());
        roleData.setRoleCTime(gameRoleData.getRoleCTime());

        switch (type){
            case 0:
                QxSDK.getInstance().roleCreate(activity, roleData);
                break;
            case 1:
                QxSDK.getInstance().roleLogin(activity, roleData);
                break;
            case 2:
                QxSDK.getInstance().roleLevelUp(activity, roleData);
                break;
        }
    }

    /**
     * Read from the shared CommonBackLoginInfo singleton, not from any QxSDK state held in this
     * class.
     */
    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "9.3.1";
    }

    @Override
    public String getChannelName() {
        return "zhijin";
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        QxSDK.getInstance().onConfigurationChanged(config);
    }

    /**
     * Unboxes the Integer results into the int[] that QxSDK expects. A null element throws
     * NullPointerException when unboxed, and so does a null array when its length is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, Integer[] grantResults) {
        int[] results = new int[grantResults.length];
        for (int i = 0; i < grantResults.length; i++){
            results[i] = grantResults[i];
        }
        QxSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, results);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Passes the Application's onCreate to QxSDK; attachBaseContext below passes on the base
     * context in the same way.
     */
    @Override
    public void initGamesApi(Application app) {
        QxSDK.getInstance().applicationOnCreate(app);
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
        QxSDK.getInstance().applicationAttachBaseContext(app, base);

    }

    /**
     * Static, so it uses no instance state and does not need init. It calls QxExtend with function
     * code 2 and a null third argument.
     */
    public static void openAgreementTip(Activity activity) {
        QxExtend.getInstance().callFunctionWithParamsCallBack(activity, 2, null);
    }
}
