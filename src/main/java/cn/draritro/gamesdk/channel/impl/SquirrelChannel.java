/*
 * Adapts the Squirrel SDK's static API to the shared channel, lifecycle and application
 * interfaces. Login takes two steps. login() only stores the LoginResponse, and the game hears of
 * the login when the real-name listener fires, which merges that response with any verified
 * real-name data. Both that listener and the logout listener are added only after init succeeds.
 * The reLoginFlag and loggedOut flags keep a game-started reLogin from also being reported as an
 * SDK-side account switch. Role data is reported on a new thread that has its own Looper, and the
 * lifecycle methods forward to the SDK.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.nut.android.sdk.entity.SdkConfig;
import com.sdk.model.LoginResponse;
import com.sdk.model.RealNameInfo;
import com.sdk.model.TSOrderInfo;
import com.sdk.model.TSRoleInfo;
import com.squirrel.sdk.Squirrel;
import com.squirrel.sdk.SquirrelApplication;
import com.squirrel.sdk.listener.SquirrelInitListener;
import com.squirrel.sdk.listener.SquirrelLoginListener;
import com.squirrel.sdk.listener.SquirrelLogoutListener;
import com.squirrel.sdk.listener.SquirrelPayListener;
import com.squirrel.sdk.listener.SquirrelRealNameListener;
import com.squirrel.sdk.listener.SquirrelReportListener;

import org.json.JSONObject;

public class SquirrelChannel implements CommonInterface, IActivityCycle, IApplication {

    private Activity activity;
    /**
     * Set in init and used by every SDK listener, so init must come before login, charge or any
     * SDK callback.
     */
    private ImplCallback callback;

    /**
     * Set to true by reLogin before it logs out, so the logout listener does not also send
     * reloginOnFinish; login sets it back to false.
     */
    private boolean reLoginFlag = false;
    /**
     * Set to true when the SDK logs out outside reLogin. reLogin then skips Squirrel.logout,
     * because the session has already ended.
     */
    private boolean loggedOut = false;

    /**
     * Stored by the login listener and read by the real-name listener; it stays null until the
     * first successful SDK login.
     */
    private LoginResponse loginResponse = null;
    /**
     * The real-name fields start empty and are only written by a verified real-name result.
     * login() clears them again for each new login.
     */
    private String age = "";
    private String realName = "";
    private String idCardNo = "";
    private String birthday = "";

    @Override
    public void init(final Activity activity, KKKGameInitInfo gameInitInfo, final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // SDK debugging and SDK logging are turned off here; setDebug below does nothing.
        Squirrel.setDebug(false);
        SdkConfig sdkConfig = new SdkConfig();
        // Appending an empty string turns whatever getAppId returns into the string product code.
        String appId = MetaDataUtil.getAppId(activity) + "";
        String appKey = MetaDataUtil.getAppkey(activity);
        String gamePublicKey = MetaDataUtil.getGamePublicKey(activity);
        Logger.d("appId : " + appId + " , appKey : " + appKey + " ,  gameKey : " + gamePublicKey);
        sdkConfig.setProductCode(appId);
        sdkConfig.setProductKey(appKey);
        sdkConfig.setGameKey(gamePublicKey);
        // Uses the same mapping as the other channels: 2 for landscape, 1 for portrait.
        if (gameInitInfo.isLandScape()) {
            sdkConfig.setScreenOrientation(2);
        } else {
            sdkConfig.setScreenOrientation(1);
        }
        sdkConfig.setAutoToolball(true);
        sdkConfig.setAutoOpenLoginPage(false);
        sdkConfig.setShowLog(false);
        Squirrel.init(activity, sdkConfig, new SquirrelInitListener() {
            @Override
            public void onInitSuccess() {
                Logger.d("onInitSuccess111111");
                callback.initOnFinish(0, "初始化成功");
                // Both listeners are added only inside onInitSuccess, so after a failed init no
                // logout or real-name event reaches the game.
                Squirrel.addLogoutListener(new SquirrelLogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        Logger.d("onLogoutSuccess");
                        // A logout started outside reLogin marks the session as ended and asks the
                        // game to switch account. During reLogin the flag keeps this listener
                        // silent.
                        if (!reLoginFlag) {
                            loggedOut = true;
                            callback.reloginOnFinish(0, "切换账号");
                        }
                    }

                    @Override
                    public void onLogoutFailure(String msg) {
                        Logger.d("onLogoutFailure msg : " + msg);
                    }
                });
                Squirrel.addRealNameListener(new SquirrelRealNameListener() {
                    @Override
                    public void onRealNameResult(RealNameInfo realNameInfo) {
                        // Only a verified result (getIsRealName of 1) writes the fields. Age is
                        // always overwritten, while empty name, ID or birthday values leave the
                        // previous value in place.
                        if (realNameInfo.getIsRealName() == 1) {
                            age = realNameInfo.getAge() + "";
                            if (!TextUtils.isEmpty(realNameInfo.getRealName())) {
                                realName = realNameInfo.getRealName();
                            }

                            if (!TextUtils.isEmpty(realNameInfo.getIDCardNo())) {
                                idCardNo = realNameInfo.getIDCardNo();
                            }

                            if (!TextUtils.isEmpty(realNameInfo.getBirthDay())) {
                                birthday = realNameInfo.getBirthDay();
                            }
                            Logger.d("isRealName age : " + age + " , birthday : " + birthday);
                        }
                        // The game's login success is sent from here for verified and unverified
                        // users alike. This relies on the login listener having already stored
                        // loginResponse.
                        notifyLoginSuccess(loginResponse);
                    }
                });
            }

            @Override
            public void onInitFailure(String msg) {
                Logger.d("onInitFailure msg : " + msg);
                callback.initOnFinish(-1, "初始化失败");
            }
        });
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        // Resetting both flags and the real-name fields keeps the previous account's data out of
        // the next login result.
        loggedOut = false;
        reLoginFlag = false;
        age = "";
        realName = "";
        idCardNo = "";
        birthday = "";
        Squirrel.login(activity, new SquirrelLoginListener() {
            @Override
            public void onLoginSuccess(LoginResponse loginResponse) {
                // Only stores the response; the game is notified later by the real-name listener.
                SquirrelChannel.this.loginResponse = loginResponse;
            }

            @Override
            public void onLoginFailure(String msg) {
                Logger.d("onLoginFailure msg : " + msg);
                // A login failure goes straight to the game as onLoginFail(-1).
                callback.onLoginFail(-1);
            }
        });
    }

    private void notifyLoginSuccess(LoginResponse loginResponse) {
        Logger.d("onLoginSuccess");
        Logger.d("UserCode : " + loginResponse.getUserCode());

        // For an unverified user, Age, RealName, IDCardNo and BirthDay are all sent as empty
        // strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserCode", loginResponse.getUserCode());
            jsonObject.put("UserToken", loginResponse.getUserToken());
            jsonObject.put("Age", age);
            jsonObject.put("RealName", realName);
            jsonObject.put("IDCardNo", idCardNo);
            jsonObject.put("BirthDay", birthday);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoginFail(-1);
        }

        callback.onLoginSuccess("", "", jsonObject, null, null);
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Setting the flag before logging out keeps the logout listener from reporting a switch.
        // For example, after an SDK-side logout has set loggedOut, reLogin calls login directly
        // without calling logout. login then clears both flags.
        reLoginFlag = true;
        if (!loggedOut) {
            Squirrel.logout();
        }
        login(activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        this.activity = activity;
        // The quantity is 1, so the unit price and the total price both equal the game's amount.
        // The title is fixed and the remark is empty.
        TSOrderInfo tsOrderInfo = new TSOrderInfo();
        tsOrderInfo.setCpOrderNo(gameChargeInfo.getOrderId());
        tsOrderInfo.setOrderTitle("充值");
        tsOrderInfo.setOrderRemark("");
        tsOrderInfo.setItemCode(gameChargeInfo.getProductIdCp());
        tsOrderInfo.setItemName(gameChargeInfo.getProductName());
        tsOrderInfo.setItemDesc(gameChargeInfo.getDes());
        tsOrderInfo.setUnitPrice(gameChargeInfo.getAmount());
        tsOrderInfo.setAmount(1);
        tsOrderInfo.setTotalPrice(gameChargeInfo.getAmount());
        tsOrderInfo.setAreaCode(gameChargeInfo.getServerId());
        tsOrderInfo.setAreaName(gameChargeInfo.getServerName());
        tsOrderInfo.setRoleCode(gameChargeInfo.getRoleId());
        tsOrderInfo.setRoleName(gameChargeInfo.getRoleName());
        tsOrderInfo.setCallBackData(gameChargeInfo.getCallBackInfo());
        // Success maps to 0; cancel and failure both map to -2.
        Squirrel.pay(tsOrderInfo, new SquirrelPayListener() {
            @Override
            public void onPaySuccess(String cpOrderNo) {
                Logger.d("onPaySuccess CpOrderNo : " + cpOrderNo);
                callback.onPayFinish(0);
            }

            @Override
            public void onPayCancel(String cpOrderNo) {
                Logger.d("onPayCancel CpOrderNo : " + cpOrderNo);
                callback.onPayFinish(-2);
            }

            @Override
            public void onPayFailure(String cpOrderNo, String msg) {
                Logger.d("onPayFailure CpOrderNo : " + cpOrderNo + " , msg : " + msg);
                callback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        // This channel offers no exit dialog, adult check or personal view; each of those methods
        // returns false.
        return false;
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
    public void setDebug(boolean debug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
        // The isShow flag toggles the SDK's floating toolbar.
        if (isShow) {
            Squirrel.showToolbar();
        } else {
            Squirrel.hideToolbar();
        }
    }

    private void submitRoleInfo(final KKKGameRoleData data) {
        // Each report runs on a new thread. Looper.prepare gives that thread a message queue, and
        // Looper.loop keeps it alive until one of the report callbacks quits the looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The looper is captured as a final local so that both report callbacks can quit
                // it and let the thread end.
                final Looper looper = Looper.myLooper();
                TSRoleInfo tsRoleInfo = new TSRoleInfo();
                tsRoleInfo.setAreaCode(data.getServerId());
                tsRoleInfo.setAreaName(data.getServerName());
                tsRoleInfo.setRoleCode(data.getRoleId());
                tsRoleInfo.setRoleName(data.getRoleName());
                tsRoleInfo.setRoleLevel(data.getRoleLevel());
                tsRoleInfo.setRoleCreateDate(data.getRoleCTime());
                tsRoleInfo.setRoleSex(data.getGender());
                // Appending an empty string turns the profession id into the string code the SDK
                // expects.
                tsRoleInfo.setProCode(data.getProfessionId() + "");
                tsRoleInfo.setProName(data.getProfession());
                tsRoleInfo.setPartyCode(data.getPartyId());
                tsRoleInfo.setPartyName(data.getPartyName());
                tsRoleInfo.setPartyLevel(data.getPartyLevel());
                // The party chairman is always sent as an empty string.
                tsRoleInfo.setPartyChairman("");
                tsRoleInfo.setVipLevel(data.getVipLevel());
                tsRoleInfo.setGoldValue(data.getUserMoney());
                Squirrel.report(tsRoleInfo, new SquirrelReportListener() {
                    @Override
                    public void onSuccess(String msg) {
                        Logger.d("submitRoleInfo onSuccess msg : " + msg);
                        looper.quit();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.d("submitRoleInfo onFailure msg : " + msg);
                        looper.quit();
                    }
                });
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData data) {
        this.activity = activity;
        // Role login, role creation and level-up all send the same full role snapshot, and the SDK
        // is not told which event caused it.
        submitRoleInfo(data);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData data) {
        this.activity = activity;
        submitRoleInfo(data);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData data) {
        this.activity = activity;
        submitRoleInfo(data);
    }

    @Override
    public String getUserId() {
        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
        // The user id is read from the shared CommonBackLoginInfo singleton.
        return loginInfo.userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0.18";
    }

    @Override
    public String getChannelName() {
        return "mushao";
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        // Destroying the Activity calls Squirrel.exit.
        Squirrel.exit();
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        // Each Activity lifecycle call below is forwarded to the matching Squirrel method.
        Squirrel.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        Squirrel.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        Squirrel.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        Squirrel.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        Squirrel.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        // The activity result is forwarded without the Activity itself.
        Squirrel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        Squirrel.onNewIntent(intent);
    }

    @Override
    public void initGamesApi(Application application) {
        // The Application is handed to the SDK here; attachBaseContext below does nothing.
        SquirrelApplication.setContext(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }
}
