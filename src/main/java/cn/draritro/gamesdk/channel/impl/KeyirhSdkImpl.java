/*
 * Adapts the game's common channel interface onto the OkCommonSdk singleton. init must run first:
 * it stores the ImplCallback and registers the init and logout listeners through which later
 * results flow. A successful login stores the channel uid in userId, which charge and the role
 * reports read afterwards. Login, relogin and charge are posted to the UI thread with
 * runOnUiThread, while the lifecycle and permission methods are forwarded straight to the SDK on
 * the calling thread.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.okcn.common.OkCommonSdk;
import com.okcn.sdk.callback.OkCallBackEcho;
import com.okcn.sdk.entity.OkInitEntity;
import com.okcn.sdk.entity.OkPayEntity;
import com.okcn.sdk.entity.OkRoleEntity;
import com.okcn.sdk.entity.response.ResponseLoginData;

import org.json.JSONObject;

public class KeyirhSdkImpl implements CommonInterface, IActivityCycle, IActivityOnRequestPermissionsResult {

    /**
     * Set only in init; every asynchronous SDK result in this class is reported through it, so
     * init has to run before login, reLogin or charge.
     */
    protected ImplCallback callback;
    /**
     * Overwritten by nearly every entry point with the latest Activity; onRequestPermissionsResult
     * has no Activity parameter and relies on this stored one.
     */
    private Activity activity;
    /**
     * Channel uid captured on login success; it stays null until then, and charge and
     * convertRoleData copy whatever value it holds at call time.
     */
    private String userId;
    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo,
                     final ImplCallback callback) {
        Logger.d("keyirh init");
        this.activity = activity;
        this.callback = callback;
        // onCreate runs immediately on the calling thread, before the posted Runnable that
        // performs init and registers the logout listener.
        OkCommonSdk.getInstance().onCreate(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OkInitEntity entity = new OkInitEntity();
                entity.setDebug(false);
                // The Runnable reads the activity field when it runs, so it uses the latest
                // Activity passed to any method rather than this call's parameter.
                OkCommonSdk.getInstance().init(KeyirhSdkImpl.this.activity, entity, new OkCallBackEcho<Void>() {
                    // 此处回调上层行为

                    @Override
                    public void onSuccess(Void result) {
                        Logger.d("keyirh " + "初始化成功");
                        KeyirhSdkImpl.this.callback.initOnFinish(0, "初始化成功");
                    }

                    @Override
                    public void onFail() {
                        Logger.d("keyirh " + "初始化失败");
                        KeyirhSdkImpl.this.callback.initOnFinish(-1, "初始化失败");
                    }
                });
                // Registered once during init, so a logout the SDK starts on its own is reported
                // as logoutOnFinish code 0; a failed logout is only logged.
                OkCommonSdk.getInstance().setLogoutListener(KeyirhSdkImpl.this.activity, new OkCallBackEcho<Void>() {
                    // 此处回调上层行为

                    @Override
                    public void onSuccess(Void result) {
                        Logger.d("keyirh " + "登出成功");
                        KeyirhSdkImpl.this.callback.logoutOnFinish(0, "账号登录成功");
                    }

                    @Override
                    public void onFail() {
                        Logger.d("keyirh " + "登出失败");
                    }
                });

            }
        });

    }

    @Override
    public void login(Activity activity) {
        Logger.d("keyirh " + "login");
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The login outcome arrives in this callback, not as a return value of login.
                OkCommonSdk.getInstance().login(KeyirhSdkImpl.this.activity, new OkCallBackEcho<ResponseLoginData>() {
                    // 此处回调上层行为

                    @Override
                    public void onSuccess(ResponseLoginData result) {
                        // If building the JSON or reading the result throws, the exception is only
                        // logged and neither onLoginSuccess nor onLoginFail is called.
                        try {
                            Logger.d("keyirh " + "login -> onSuccess. " + result.toString());
                            userId = result.getUid();
                            String time = result.getTime();
                            String vsign = result.getVsign();
                            JSONObject jsonExtData = new JSONObject();

                            // uid, time and vsign travel to the upper layer as extra data; the
                            // second argument is passed as an empty string.
                            jsonExtData.put("uid", userId);
                            jsonExtData.put("time", time);
                            jsonExtData.put("vsign", vsign);


                            callback.onLoginSuccess(userId, "", jsonExtData, null, null);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("keyirh " + "login -> onSuccess. 异常：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFail() {
                        Logger.d("login -> onFail");
                        callback.onLoginFail(-1);
                    }
                });
            }
        });

    }

    @Override
    public void reLogin(Activity activity) {
        Logger.d("keyirh relogin");
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A relogin here is only an SDK logout, reported through logoutOnFinish on
                // success; the game is expected to start a new login itself, and a failed logout
                // is only logged.
                OkCommonSdk.getInstance().logOut(KeyirhSdkImpl.this.activity, new OkCallBackEcho<Void>() {
                    // 此处回调上层行为

                    @Override
                    public void onSuccess(Void result) {
                        Logger.d("keyirh " + "logOut -> onSuccess");
                        callback.logoutOnFinish(0, "账号登录成功");
                    }

                    @Override
                    public void onFail() {
                        Logger.d("keyirh " + "logOut -> onFail");
                    }
                });

            }
        });
    }

    @Override
    public void charge(Activity activity, final KKKGameChargeInfo chargeInfo) {
        Logger.d("keyirh " + "charge");
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Copies the charge info into the SDK's pay entity; the uid comes from the last
                // successful login, not from chargeInfo.
                OkPayEntity entity = new OkPayEntity();
                entity.setProductId(chargeInfo.getProductId());
                entity.setUid(userId);
                entity.setRoleId( chargeInfo.getRoleId());
                entity.setRoleName( chargeInfo.getRoleName());
                entity.setVipLevel( chargeInfo.getVipLevel());
                entity.setExtraData( chargeInfo.getCallBackInfo());
                entity.setServerId( chargeInfo.getServerId());
                entity.setServerName( chargeInfo.getServerName());
                entity.setRoleLevel( chargeInfo.getRoleLevel());
                // getLastMoney feeds both balance and currency.
                entity.setBalance( chargeInfo.getLastMoney());
                entity.setCurrency( chargeInfo.getLastMoney());
                entity.setGamecno( chargeInfo.getOrderId());
                // The channel field is always the fixed text "1".
                entity.setChannel("1");
                Logger.d("keyirh " + "charge. " + entity.toString());
                OkCommonSdk.getInstance().pay(KeyirhSdkImpl.this.activity, entity, new OkCallBackEcho<Void>() {
                    // 此处回调上层行为

                    @Override
                    public void onSuccess(Void result) {
                        Logger.d("keyirh " + "charge -> onSuccess");
                        // Pay results map to 0 for success and -1 for failure; no message is
                        // passed.
                        callback.onPayFinish(0);
                    }

                    @Override
                    public void onFail() {
                        Logger.d("keyirh " + "charge -> onFail");
                        callback.onPayFinish(-1);

                    }
                });

            }
        });

    }

    @Override
    public boolean showExitView(Activity activity) {
        Logger.d("keyirh " + "showExitView");
        this.activity = activity;
        // The SDK exit dialog is shown synchronously on the calling thread; returning true, like
        // hasExitView, reports that this channel supplies its own exit view.
        OkCommonSdk.getInstance().showExitGameDialog(KeyirhSdkImpl.this.activity);
        return true;
    }

    @Override
    public void setDebug(boolean isDebugMode) {

    }

    /**
     * No adult check: returns false and only records the Activity; showPersonView and controlFlow
     * likewise just store it.
     */
    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isFlowAllow) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        OkCommonSdk.getInstance().onDestroy(activity);
    }


    /**
     * The three role report methods share convertRoleData and differ only in which SDK send method
     * they call.
     */
    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        OkRoleEntity entity = convertRoleData(roleData);
        OkCommonSdk.getInstance().sendRoleLoginData(this.activity, entity);
    }


    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        OkRoleEntity entity = convertRoleData(roleData);
        OkCommonSdk.getInstance().sendRoleCreateData(this.activity, entity);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        OkRoleEntity entity = convertRoleData(roleData);
        OkCommonSdk.getInstance().sendRoleLevelUpdateData(this.activity, entity);
    }

    /**
     * Returns null for null input, and that null is passed on unchanged to the SDK send method.
     */
    private OkRoleEntity convertRoleData(KKKGameRoleData roleData) {
        if (roleData == null) {
            return null;
        }
        OkRoleEntity entity = new OkRoleEntity();
        entity.setRoleId(roleData.getRoleId());
        entity.setRoleName(roleData.getRoleName());
        entity.setServerId(roleData.getServerId());
        entity.setServerName(roleData.getServerName());
        entity.setRoleLevel(roleData.getRoleLevel());
        entity.setVipLevel(roleData.getVipLevel());
        // userId is the login uid held by this class, not a field of the role data.
        entity.setUserId(userId);
        entity.setPower(roleData.getPower());
        // getUserMoney feeds both currency and balance, mirroring the charge mapping.
        entity.setCurrency(roleData.getUserMoney());
        entity.setBalance(roleData.getUserMoney());
        entity.setRoleCreateTime(roleData.getRoleCTime());
        return entity;
    }

    @Override
    public String getUserId() {
        // Reads the shared login info singleton rather than the userId field set by login.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "2.1.1";
    }

    @Override
    public String getChannelName() {
        return "keyirh";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void onStart(Activity activity) {
        OkCommonSdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        OkCommonSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        OkCommonSdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        OkCommonSdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        OkCommonSdk.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The SDK takes the Activity as the last argument, unlike this interface's order.
        OkCommonSdk.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // New intents go to the SDK's handleIntent.
        OkCommonSdk.getInstance().handleIntent(intent, activity);
    }

    /**
     * Converts the boxed grant results to the int[] the SDK expects; a null array stays null, so
     * for example {0, -1} becomes int {0, -1}. Each element is unboxed, so none may be null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, Integer[] grantResults) {
        int[] ints = null;
        if (grantResults != null) {
            ints = new int[grantResults.length];
            for (int i = 0; i < grantResults.length; i++) {
                ints[i] = (int) grantResults[i];
            }
        }
        // Uses the stored activity field, so it reaches the SDK only after some earlier call has
        // set it.
        OkCommonSdk.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, ints);
    }
}
