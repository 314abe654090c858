/*
 * Bridges the common channel calls to the YHSDK, YinHuUser and YinHuPay singletons. init installs
 * one listener whose callbacks report init, login, payment and exit results to the saved
 * ImplCallback, so init must run before anything can be reported. Calls from the game (login, pay,
 * exit, switch login, role reports) go out without a direct answer; their outcomes return only
 * through that listener. Lifecycle methods record the Activity and forward to YHSDK. The last role
 * reported is kept so that a role-exit report can be sent when the player confirms quitting.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;

import com.songshu.sdk.IYHActivitySDKListener;
import com.songshu.sdk.InitResult;
import com.songshu.sdk.UserExtraData;
import com.songshu.sdk.YHLogger;
import com.songshu.sdk.YHPayParams;
import com.songshu.sdk.YHPayResult;
import com.songshu.sdk.YHSDK;
import com.songshu.sdk.plugin.YinHuPay;
import com.songshu.sdk.plugin.YinHuUser;
import com.songshu.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银狐SDK
 * */
public class YinHuSdkAdapter implements CommonInterface, IActivityCycle {

    /**
     * Latest Activity from any entry point. The switch-account callbacks use it to log in again,
     * and role reports use it to read the game name.
     */
    private Activity currentActivity;
    /**
     * Set by init and used by every listener callback.
     */
    private ImplCallback callback;

    /**
     * Stops reLogin from starting a second switch while one is pending. Any listener onResult
     * clears it, as do both switch-account callbacks, whatever the outcome.
     */
    boolean switchLoginPending;

    /**
     * The last role passed to submitRoleData, reused for the role-exit report in onSureQuitResult.
     * It stays null until a role has been reported.
     */
    KKKGameRoleData lastRoleData;


    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback callback) {
        currentActivity = activity;
        this.callback = callback;
        YHLogger.DEBUG_MODES = false;
        YHSDK.getInstance().setSDKListener(new IYHActivitySDKListener() {
            @Override
            public void onResult(int code, String s) {
                Logger.d("IYHActivitySDKListener.onResult.code=" + code);
                // Any result code ends a pending switch, so reLogin works again even after a
                // failed switch.
                switchLoginPending = false;
                // Codes 1 and 2 finish init, 5 and 7 fail login, 8 reports exit, and 10 and 11
                // finish payment. Code 4 is only logged, because the login success is reported
                // from onAuthResult. Other codes are ignored.
                switch (code) {
                    case 1:
                        //初始化成功
                        callback.initOnFinish(0, "init ok");
                        break;
                    case 2:
                        //初始化失败
                        callback.initOnFinish(-1, "init err");
                        break;
                    case 4:
                        Logger.d("YHCode.CODE_LOGIN_SUCCESS");
                        break;
                    case 5:
                        callback.onLoginFail(-1);
                        break;
                    case 7:
                        callback.onLoginFail(-1);
                        break;
                    case 8:
                        callback.exitViewOnFinish(0,"游戏退出");
                        break;
                    case 10:
                        //支付成功
                        callback.onPayFinish(0);
                        break;
                    case 11:
                        //支付失败
                        callback.onPayFinish(-2);
                        break;
                }
            }

            @Override
            public void onInitResult(InitResult initResult) {
                Logger.d("onInitResult");
            }

            @Override
            public void onLoginResult(String s) {
            }

            @Override
            public void onAuthResult(UToken uToken) {
                Logger.d("onAuthResult");
                YHLogger.getInstance().i("获取Token成功:" + uToken.getToken());
                YHLogger.getInstance().i("获取userid成功:" + uToken.getUserID());
                YHLogger.getInstance().i("获取username成功:" + uToken.getUsername());

                // The numeric user id becomes a String by concatenation, and the token goes into
                // the extras JSON. If put throws, no login result is reported.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", uToken.getToken());
                    callback.onLoginSuccess("" + uToken.getUserID(),
                            uToken.getUsername(), jsonObject, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPayResult(YHPayResult yhPayResult) {
            }

            @Override
            public void onKeyDowns(int i, KeyEvent keyEvent) {
            }

            // 切换账号回调
            @Override
            public void onSwitchAccount() {
                switchLoginPending = false;
                Logger.d("onSwitchAccount");
                // A switch-account event starts a new login using the last recorded Activity.
                login(currentActivity);


            }

            @Override
            public void onSwitchAccount(String s) {
                switchLoginPending = false;
                Logger.d("onSwitchAccount(String s) " + s);
               login(currentActivity);
            }

            @Override
            public void onLogout() {
                Logger.d("onLogout ");
            }

            @Override
            public void onSureQuitResult() {
                // Before the quit is reported, a type 5 role-exit report is sent for the last
                // role, if any role was ever reported.
                if(lastRoleData != null){
                    submitRoleData(5,lastRoleData);
                }
                callback.exitViewOnFinish(0,"exit");

            }

            @Override
            public void onCancelQuitResult() {
                callback.exitViewOnFinish(-1,"继续游戏");
            }


        });
        // The listener is set before init so that init results reach it, and onCreate follows
        // init.
        YHSDK.getInstance().init(activity);
        YHSDK.getInstance().onCreate();
    }

    @Override
    public void login(Activity activity) {
        this.currentActivity = activity;
        YinHuUser.getInstance().login();
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo info) {
        this.currentActivity = activity;

        String productName = info.getProductName();
        // When a description is present it replaces the product name as the product text.
        String subject = productName;
        if (info.getDes() != null) {
            subject = info.getDes();
        }

        YHPayParams ppp = new YHPayParams();

        // Each order is for a single item, and the coin count is fixed at 100 whatever the amount.
        ppp.setBuyNum(1);

        ppp.setCoinNum(100);

        ppp.setExtension(info.getCallBackInfo());

        ppp.setPrice(info.getAmount() / 100);

        ppp.setProductId(info.getProductId());

        ppp.setProductName(info.getProductName());

        ppp.setProductDesc(subject);

        ppp.setRoleId(info.getRoleId());

        // The role level must be a decimal integer string. Otherwise Integer.valueOf throws
        // NumberFormatException out of charge before pay is called.
        ppp.setRoleLevel(Integer.valueOf(info.getRoleLevel()));

        ppp.setRoleName(info.getRoleName());

        ppp.setServerId(info.getServerId());

        ppp.setServerName(info.getServerName());

        ppp.setVip(info.getVipLevel());


        YinHuPay.getInstance().pay(ppp);

    }

    @Override
    public boolean showExitView(Activity activity) {
        currentActivity = activity;
        // The SDK shows its own quit dialog. The answer comes back through onSureQuitResult,
        // onCancelQuitResult or result code 8.
        YinHuUser.getInstance().exit();
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean b) {

    }

    @Override
    public void reLogin(Activity activity) {
        this.currentActivity = activity;
        // Returns without doing anything while a switch is already pending.
        if (switchLoginPending) return;
        switchLoginPending = true;
        YinHuUser.getInstance().switchLogin();

    }

    @Override
    public boolean showPersonView(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean b) {
        currentActivity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.currentActivity = activity;
        YHSDK.getInstance().onDestroy();
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "2.4";
    }

    @Override
    public String getChannelName() {
        return "ss";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void onStart(Activity activity) {
        this.currentActivity = activity;
        YHSDK.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        this.currentActivity = activity;
        YHSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        this.currentActivity = activity;
        YHSDK.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        this.currentActivity = activity;
        YHSDK.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        this.currentActivity = activity;
        YHSDK.getInstance().onStop();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.currentActivity = activity;
        YHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.currentActivity = activity;
        YHSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.currentActivity = activity;
       submitRoleData(3,roleData);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.currentActivity = activity;
        submitRoleData(2,roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.currentActivity = activity;
       submitRoleData(4,roleData);
    }

    /***
     * type 2，角色创建，3，角色登录，4，角色升级，5，角色退出
     *
     * */
    private void submitRoleData(int type,KKKGameRoleData roleData){
        // Remembers the role so onSureQuitResult can later report type 5 for it.
        this.lastRoleData = roleData;
        UserExtraData extraData = new UserExtraData();

        // Every case, including default, passes type through unchanged; for example, roleLogin's 3
        // becomes data type 3.
        switch (type){
            case 1:
                extraData.setDataType(1);
                break;
            case 2://角色创建
                extraData.setDataType(2);
                break;
            case 3://角色登录
                extraData.setDataType(3);
                break;
            case 4://角色升级
                extraData.setDataType(4);
                break;
            case 5://角色退出
                extraData.setDataType(5);
                break;
            default:
                extraData.setDataType(type);
                break;
        }

        // The server id and money must be integer strings. Otherwise Integer.valueOf throws
        // NumberFormatException to the role method that called, and nothing is submitted, though
        // lastRoleData is already updated.
        extraData.setServerID(Integer.valueOf(roleData.getServerId())); //角色所在的区服的ID
        extraData.setServerName(roleData.getServerName());//角色所在的区服的名称
        extraData.setRoleID(roleData.getRoleId());//角色的ID
        extraData.setRoleName(roleData.getRoleName());//角色的名称
        extraData.setRoleLevel(roleData.getRoleLevel());//角色的等级
        extraData.setMoneyNum(Integer.valueOf(roleData.getUserMoney()));//角色拥有的货币数
        extraData.setMroleCTime(roleData.getRoleCTime());//角色创建的时间
        extraData.setRoleGameName("无");
        extraData.setOthers(roleData.getVipLevel());//VIP等级
        // The game name is read through currentActivity, which the role methods set just before
        // calling here.
        extraData.setGameName(PhoneInfoUtil.getAppName(currentActivity));//游戏的名字

        YinHuUser.getInstance().submitExtraData(extraData);
    }
}
