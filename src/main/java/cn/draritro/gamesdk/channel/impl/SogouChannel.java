/*
 * Adapts the Sogou game platform SDK to the common channel interface. init builds the platform
 * configuration from manifest metadata and the app name, then reports success at once. Login and
 * both account-switch paths, reLogin and the float menu, end in notifyLoginSuccess. That method
 * builds the session JSON, reports it to the game and creates the float menu on the first success.
 * The float menu is then shown or hidden by controlFlow and released in onDestroy; before the
 * first login those calls do nothing.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;

import com.sogou.game.common.callback.LoginListener;
import com.sogou.game.common.callback.OnExitCallback;
import com.sogou.game.common.callback.PayCallback;
import com.sogou.game.common.callback.SwitchUserListener;
import com.sogou.game.sdk.SogouGamePlatform;
import com.sogou.game.sdk.core.FloatMenu;
import com.sogou.game.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SogouChannel implements CommonInterface{

    protected ImplCallback callback;
    /**
     * Read from metadata in init and 0 before then. It is given to the SDK as gid and goes into
     * the login JSON as a string.
     */
    int appId;
    private String userId;
    private Activity activity;
    /**
     * Null until the first successful login and created only once.
     */
    private FloatMenu floatMenu;


    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        appId = MetaDataUtil.getAppId(activity);
        String appName = PhoneInfoUtil.getAppName(activity);
        String appKey = MetaDataUtil.getAppkey(activity);
        // The SDK orientation is 0 for landscape and 1 for portrait.
        int orientation = initInfo.isLandScape() ? 0 : 1;
        SogouGamePlatform.getInstance().init(new SogouGamePlatform.Builder()
                .context(activity.getApplicationContext())
                .appKey(appKey)
                .appName(appName)
                .gid(appId)
                .developMode(false)
                .sdkOrientation(orientation)
                .showLog(true)
                .build());
        // Success is reported synchronously; this class has no failure path for init.
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        SogouGamePlatform.getInstance().login(activity, new LoginListener() {

            //登录成功回调
            @Override
            public void loginSuccess(int code, UserInfo userInfo) {
                Logger.d("sogou login loginSuccess");
                // The numeric user id is turned into a string by concatenation.
                userId = userInfo.getUserId() + "";
                notifyLoginSuccess(userInfo , false);
            }


            //登录失败回调
            @Override
            public void loginFail(int code, String msg) {
                callback.onLoginFail(-1);
            }
        });
    }

    /**
     * isChangeUser is true only from the float's switchUserListener. It then sets the shared
     * isChangeUser flag and passes "1" as the fourth argument; otherwise that argument is null.
     * platform_api_version is sent as the string "2".
     */
    private void notifyLoginSuccess(UserInfo userInfo , boolean isChangeUser){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", appId+"");
            jsonObject.put("userId", userId);
            jsonObject.put("sessionKey", userInfo.getSessionKey());
            jsonObject.put("platform_api_version", "2");
            if (isChangeUser){
                CommonBackLoginInfo.getInstance().isChangeUser = true;
                callback.onLoginSuccess(userId, userId, jsonObject, "1", null);
            }else {
                callback.onLoginSuccess(userId, userId, jsonObject, null, null);
            }
            // The float menu is built on the first success only and later logins reuse it. It is
            // wired to switchUserListener, so account switches from the float come back through
            // this method.
            if (floatMenu==null && switchUserListener!=null){
                floatMenu=SogouGamePlatform.getInstance().createFloatMenu(activity, switchUserListener, true);
                floatMenu.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        // The amount is divided by 100 with integer division, so 600 becomes 6. The callback info
        // is passed through unchanged.
        SogouGamePlatform.getInstance().pay(activity,
                chargeInfo.getProductName(),
                chargeInfo.getAmount() / 100,
                chargeInfo.getCallBackInfo(),
                false ,
                new PayCallback() {
                    @Override
                    public void paySuccess(String code, String msg) {
                        callback.onPayFinish(0);
                    }

                    @Override
                    public void payFail(int code, String msg,String orderId) {
                        // Every failure reports -2, whatever the message.
                        if (msg!=null){
                            callback.onPayFinish(-2);
                        }else {
                            callback.onPayFinish(-2);
                        }
                    }
                }
        );
    }

    @Override
    public boolean showExitView(Activity activity) {
        // Only completion is handled, reporting exit with 0; this SDK call has no continue path
        // here.
        SogouGamePlatform.getInstance().exit(activity , new OnExitCallback(){
            @Override
            public void onCompleted() {
                callback.exitViewOnFinish(0, "游戏退出");
            }
        });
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
        // A successful switch goes through notifyLoginSuccess with false, so isChangeUser is not
        // set. A failed switch reports -1.
        SogouGamePlatform.getInstance().switchUser(activity, new SwitchUserListener() {
            @Override
            public void switchSuccess(int gid, UserInfo userInfo) {
                userId = userInfo.getUserId() + "";
                notifyLoginSuccess(userInfo , false);
            }
            @Override
            public void switchFail(int code, String msg) {
                callback.onLoginFail(-1);
            }
        });
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
        // Does nothing until the float menu exists after the first login.
        if (floatMenu!=null){
            if (show){
                floatMenu.show();
            } else {
                floatMenu.hide();
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        if (floatMenu!=null){
            floatMenu.release();
        }
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;

    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;

    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "2.8.5";
    }

    @Override
    public String getChannelName() {
        return "sogou";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }


    /**
     * Handles account switches started from the float menu. A success is reported as a changed
     * user, while a failure is only logged and the game is not told.
     */
    private SwitchUserListener switchUserListener = new SwitchUserListener() {

        @Override
        public void switchSuccess(int code, UserInfo userInfo) {
            Logger.d("sogou flaot switchuser switchSuccess");
            userId = userInfo.getUserId() + "";
            notifyLoginSuccess(userInfo , true);
        }

        @Override
        public void switchFail(int code, String msg) {
            Logger.d("sogou flaot switchuser switchFail");
        }
    };

}
