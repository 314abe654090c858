/*
 * Adapts the Kwai SDK to the game SDK's channel interfaces. Setup happens in two steps: the
 * application-stage initGamesApi reads the app id from metadata and starts the SDK, and the
 * activity-level init installs the account callback and a permission delegate. Login, logoff,
 * payment and the exit dialog run on the UI thread of the last stored activity, and each answers
 * through the ImplCallback given to init. Payment needs two calls in order: getOrderId fills the
 * shared order fields from the server's reply, and charge copies them into the SDK payment
 * request. Activity results, new intents, configuration changes and permission results are passed
 * on to the SDK.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycleExt;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.tools.permission.PermissionsGrantActivity;

import com.kwai.sdk.KwaiPayResultListener;
import com.kwai.sdk.KwaiSdk;
import com.kwai.sdk.KwaiSdkInitConfig;
import com.kwai.sdk.OnExitListener;
import com.kwai.sdk.OnLoginResultListener;
import com.kwai.sdk.OnLogoffResultListener;
import com.kwai.sdk.PermissionRequestDelegate;
import com.kwai.sdk.base.bean.KwaiAppInfo;
import com.kwai.sdk.callback.KwaiSdkCallback;
import com.kwai.sdk.combus.init.KwaiInitListener;
import com.kwai.sdk.subbus.account.login.bean.AccountModel;
import com.kwai.sdk.subbus.pay.model.KwaiPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaishouChannel implements CommonInterface, IActivityCycleExt,
        IActivityOnRequestPermissionsResult, IApplication, IOrder {

    /**
     * Set in init. reportInitResult checks it for null because the SDK init listener can finish
     * before init has run.
     */
    protected ImplCallback callback = null;

    /**
     * Replaced by most entry points. The SDK callbacks, onConfigurationChanged and
     * onRequestPermissionsResult all use whichever activity was stored last.
     */
    protected Activity activity;

    /**
     * Set only by the SDK init listener's onSuccess. login does nothing while it is false.
     */
    private boolean initSuccess = false;

    /**
     * Becomes non-empty once the SDK init listener has fired, on success or on error.
     * reportInitResult treats an empty value as meaning no result yet.
     */
    private String initMessage = null;

    /**
     * Read from application metadata in initGamesApi. init fails at once if it is still empty, so
     * initGamesApi has to run first.
     */
    private String appId = null;
    /**
     * Kwai user id saved on login success and sent as game_id in the order request.
     */
    private String gameUserId = null;

    /**
     * Order fields filled from the server reply in getOrderId and read by the next charge.
     * getOrderId resets them to empty strings first, so a key missing from the reply leaves its
     * field empty.
     */
    private String orderId;
    private String notifyUrl;
    private String currencyType;
    private String extension;
    private String userIp;
    private String sign;

    /**
     * Account events pushed by the SDK once init has registered this object with setCallback.
     */
    private final KwaiSdkCallback sdkCallback = new KwaiSdkCallback() {
        @Override
        public void onPrivacyAgree(boolean p0) {
            Logger.d(LogMode.PAY, "kuaishou onPrivacyAgree");
        }


        @Override
        public void forceLogout() {
            Logger.d(LogMode.PAY, "kuaishou forceLogout");
            // A forced logout is reported at once with code 0, without calling logoff.
            callback.logoutOnFinish(0, "注销账号");
        }

        @Override
        public void switchAccount() {
            // With no activity stored there is no UI thread to post on, so the event is dropped.
            if (activity == null) {
                return;
            }
            Logger.d(LogMode.PAY, "kuaishou switchAccount");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The SDK session is logged off first. The game hears of the logout only on
                    // success; a failed logoff reports nothing.
                    KwaiSdk.logoff(new OnLogoffResultListener() {
                        @Override
                        public void onFail(int p0) {

                        }

                        @Override
                        public void onSuccess() {
                            Logger.d(LogMode.NONE, "kuaishou switchAccount -> logoff -> onSuccess");
                            callback.logoutOnFinish(0, "注销账号");
                        }
                    });
                }
            });
        }
    };

    @Override
    public void init(Activity act, KKKGameInitInfo initInfo,
                     ImplCallback callback) {

        this.activity = act;
        this.callback = callback;
        Logger.d(LogMode.INIT, "kuaishou init");
        // appId comes from initGamesApi. If that step has not run or the metadata lacks the value,
        // init reports -1 and never registers the callback or the permission delegate.
        if (TextUtils.isEmpty(appId)) {
            Logger.d(LogMode.INIT, "kuaishou init fail. appId is empty");
            this.callback.initOnFinish(-1, "初始化失败");
            return;
        }
        KwaiSdk.setPrivacyAgree();
        KwaiSdk.setCallback(sdkCallback);
        // The delegate answers the SDK with the current state of each permission, checked one at a
        // time. For example, with two permissions where only the first is held, grantStates
        // becomes [GRANTED, DENIED].
        KwaiSdk.setupPermissionDelegate(new PermissionRequestDelegate() {
            @Override
            public void requestPermission(int requestCode, String[] permissions) {
                // A null or empty request returns without answering the SDK.
                if (permissions == null || permissions.length == 0) {
                    return;
                }
                int[] grantStates = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    boolean permissionGranted = PermissionsGrantActivity.checkAllPermissionsGranted(activity, new String[]{permissions[i]});
                    grantStates[i] = permissionGranted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                    Logger.d("kuaishou 代理申请权限" + permissions[i] + " isGranted=" + permissionGranted);
                }
                KwaiSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantStates);
            }
        });
        // Delivers the SDK init result now if the SDK listener has already finished; otherwise the
        // listener delivers it later.
        reportInitResult();
    }

    /**
     * Reports the init outcome only when both the callback (set by init) and initMessage (set by
     * the SDK init listener) exist. This way whichever of the two runs second delivers the result.
     * If only one is ready, it does nothing.
     */
    private void reportInitResult() {
        if (callback != null && !TextUtils.isEmpty(initMessage)) {
            Logger.d(LogMode.INIT, initMessage);
            if (initSuccess) {
                callback.initOnFinish(0, "初始化成功");
            } else {
                callback.initOnFinish(-1, "初始化失败");
            }
        }
    }

    @Override
    public void login(Activity act) {
        this.activity = act;
        Logger.d(LogMode.LOGIN_REGISTER, "kuaishou login");
        // Without a successful SDK init the call returns without calling either onLoginSuccess or
        // onLoginFail.
        if (!initSuccess) {
            Logger.d(LogMode.LOGIN_REGISTER, "kuaishou login -> 未初始化成功，不能登录");
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KwaiSdk.login(new OnLoginResultListener() {
                    @Override
                    public void onSuccess(AccountModel accountModel) {
                        // A success that carries no account model is reported as a login failure.
                        if (accountModel != null) {
                            KwaiSdk.showFloatView();
                            Logger.d(LogMode.LOGIN_REGISTER, "kuaishou login -> onSuccess");
                            JSONObject userInfo = new JSONObject();
                            try {
                                // Stored for the game_id field of later order requests.
                                gameUserId = accountModel.getSdkUserId();
                                userInfo.put("game_id", gameUserId);
                                userInfo.put("game_token", accountModel.getSdkToken());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The user id and name arguments are empty strings; the SDK user id
                            // and token reach the callback only inside userInfo.
                            callback.onLoginSuccess("", "", userInfo, null, null);
                        } else {
                            Logger.d(LogMode.LOGIN_REGISTER, "kuaishou login -> onSuccess. but accountModel is null");
                            callback.onLoginFail(-1);
                        }
                    }

                    // A login failure is logged and reported through onLoginFail.
                    @Override
                    public void onFail(int errorCode) {
                        Logger.e(LogMode.LOGIN_REGISTER, "kuaishou login -> onFail. errorCode=" + errorCode);
                        callback.onLoginFail(-1);
                    }
                });
            }
        });
    }

    @Override
    public void reLogin(Activity act) {
        Logger.d(LogMode.NONE, "kuaishou reLogin");
        this.activity = act;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KwaiSdk.logoff(new OnLogoffResultListener() {
                    @Override
                    public void onSuccess() {
                        Logger.d(LogMode.NONE, "kuaishou logoff -> onSuccess");
                        callback.logoutOnFinish(0, "注销账号");
                    }

                    @Override
                    public void onFail(int errorCode) {
                        Logger.d(LogMode.NONE, "kuaishou logoff -> onFail");
                    }
                });
            }
        });
    }

    @Override
    public void charge(Activity act, final KKKGameChargeInfo sdkGameChargeInfo) {
        Logger.d(LogMode.PAY, "kuaishou charge");
        this.activity = act;
        // A null charge info returns without any onPayFinish.
        if (sdkGameChargeInfo == null) {
            Logger.d(LogMode.PAY, "kuaishou charge. sdkChargeInfo is null");
            return;
        }

        // Role, server and product fields come from the charge info. The order fields below come
        // from the preceding getOrderId reply.
        final KwaiPayInfo sdkPayInfo = new KwaiPayInfo();

        sdkPayInfo.roleId = sdkGameChargeInfo.getRoleId();
        sdkPayInfo.roleName = sdkGameChargeInfo.getRoleName();
        sdkPayInfo.roleLevel = sdkGameChargeInfo.getRoleLevel();
        sdkPayInfo.serverId = sdkGameChargeInfo.getServerId();
        sdkPayInfo.serverName = sdkGameChargeInfo.getServerName();
        sdkPayInfo.productId = sdkGameChargeInfo.getProductIdCp();
        sdkPayInfo.productName = sdkGameChargeInfo.getProductName();
        // Always one unit. price is the charge amount exactly as given, with no unit conversion.
        sdkPayInfo.productNum = 1;
        sdkPayInfo.productDesc = sdkGameChargeInfo.getDes();
        sdkPayInfo.price = sdkGameChargeInfo.getAmount();

        sdkPayInfo.currencyType = currencyType;
        sdkPayInfo.notifyUrl = notifyUrl;
        sdkPayInfo.userIp = userIp;
        sdkPayInfo.extension = extension;
        sdkPayInfo.orderId = orderId;
        sdkPayInfo.sign = sign;
        sdkPayInfo.couponId = "";

        Logger.d(LogMode.PAY, "kuaishou charge. roleId=" + sdkPayInfo.roleId + ", roleName=" + sdkPayInfo.roleName
                + ", roleLevel=" + sdkPayInfo.roleLevel
                + ", serverId=" + sdkPayInfo.serverId + ", serverName=" + sdkPayInfo.serverName
                + ", productId=" + sdkPayInfo.productId + ", productName=" + sdkPayInfo.productName
                + ", productNum=" + sdkPayInfo.productNum + ", productDesc=" + sdkPayInfo.productDesc
                + ", price=" + sdkPayInfo.price + ", currencyType=" + sdkPayInfo.currencyType
                + ", notifyUrl=" + sdkPayInfo.notifyUrl
                + ", userIp=" + sdkPayInfo.userIp + ", extension=" + sdkPayInfo.extension
                + ", orderId=" + sdkPayInfo.orderId + ", sign=" + sdkPayInfo.sign
                + ", couponId=" + sdkPayInfo.couponId);
        // The SDK pay call runs on the UI thread, and each result is posted to the UI thread again
        // before it reaches the callback.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KwaiSdk.pay(sdkPayInfo, new KwaiPayResultListener() {
                    @Override
                    public void onPaySucceed(DataSucceed dataSucceed) {
                        Logger.d(LogMode.PAY, "kuaishou pay -> onPaySucceed");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onPayFinish(0);
                            }
                        });
                    }

                    @Override
                    public void onPayFailed(DataFailed dataFailed) {
                        // errorMsg stays null when the SDK passes no failure data, so the log then
                        // shows "null".
                        String errorMsg = null;
                        if (dataFailed != null) {
                            errorMsg = "errcode=" + dataFailed.errcode
                                    + " msg=" + dataFailed.msg;
                        }
                        Logger.d(LogMode.PAY, "kuaishou pay -> onPayFailed. " + errorMsg);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onPayFinish(-1);
                            }
                        });
                    }

                });
            }
        });
    }

    @Override
    public void getOrderId(Activity act, final KKKGameChargeInfo chargeInfo, final IRequestCallback httpCallback) {
        try {

            // Cleared before the request so that a failed or partial reply cannot leave values
            // from an earlier order for charge to send.
            orderId = "";
            notifyUrl = "";
            currencyType = "";
            extension = "";
            userIp = "";
            sign = "";

            // Request body handed to the host callback. channel_id is read from the SDK, and
            // game_id is the id stored at login, which is null before any login.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id", appId);
            jsonObject.put("channel_id", KwaiSdk.getChannel());
            jsonObject.put("game_id", gameUserId);

            jsonObject.put("role_id", chargeInfo.getRoleId());
            jsonObject.put("role_name", chargeInfo.getRoleName());
            jsonObject.put("role_level", chargeInfo.getRoleLevel());
            jsonObject.put("server_id", chargeInfo.getServerId());
            jsonObject.put("server_name", chargeInfo.getServerName());
            jsonObject.put("product_id",chargeInfo.getProductIdCp());
            jsonObject.put("product_name", chargeInfo.getProductName());
            jsonObject.put("product_desc", chargeInfo.getDes());
            jsonObject.put("money",chargeInfo.getAmount());

            // The charge is marked valid only when the reply contains "ext_channel_resp". An empty
            // reply, a reply without that key or bad JSON marks it invalid and still answers
            // httpCallback.
            callback.getOrderId(jsonObject, chargeInfo,new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo.data);
                            if (jsonObject.has("ext_channel_resp")) {
                                chargeInfo.setState(true);
                                // Only keys present in the nested object overwrite the fields;
                                // missing ones keep the empty strings set above. For example,
                                // {"ext_channel_resp":{"order_id":"A1"}} sets orderId to "A1" and
                                // leaves sign empty.
                                jsonObject = jsonObject.getJSONObject("ext_channel_resp");
                                if (jsonObject.has("order_id")) {
                                    orderId = jsonObject.getString("order_id");
                                }
                                if (jsonObject.has("notify_url")) {
                                    notifyUrl = jsonObject.getString("notify_url");
                                }
                                if (jsonObject.has("currency_type")) {
                                    currencyType = jsonObject.getString("currency_type");
                                }
                                if (jsonObject.has("extension")) {
                                    extension = jsonObject.getString("extension");
                                }
                                if (jsonObject.has("user_ip")) {
                                    userIp = jsonObject.getString("user_ip");
                                }
                                if (jsonObject.has("sign")) {
                                    sign = jsonObject.getString("sign");
                                }
                                httpCallback.onResponse(resultInfo);
                            } else {
                                Logger.d(LogMode.PAY, "kuaishou 下单返回ext_channel_resp字段为空");
                                chargeInfo.setState(false);
                                httpCallback.onResponse(resultInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.d(LogMode.PAY, "kuaishou 下单返回json结构异常");
                            chargeInfo.setState(false);
                            httpCallback.onResponse(resultInfo);
                        }
                    } else {
                        Logger.d(LogMode.PAY, "kuaishou 下单返回resultInfo或resultInfo.data为空");
                        chargeInfo.setState(false);
                        httpCallback.onResponse(resultInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(LogMode.PAY, "kuaishou 下单异常.msg=" + e.getMessage());
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.code = -1;
            resultInfo.msg = "下单异常";
            httpCallback.onResponse(resultInfo);
        }
    }

    /**
     * Always returns true and leaves the exit to the SDK's own dialog. Only a confirmed exit
     * reaches exitViewOnFinish; a cancel sends nothing.
     */
    @Override
    public boolean showExitView(Activity act) {

        this.activity = act;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KwaiSdk.exitApp(new OnExitListener() {
                    @Override
                    public void onExit() {
                        callback.exitViewOnFinish(0, "退出游戏");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        return true;
    }

    /**
     * No adult check is done for this channel; always false.
     */
    @Override
    public boolean getAdult(Activity act) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean showPersonView(Activity act) {
        return false;
    }

    @Override
    public void controlFlow(Activity act, boolean showButton) {

    }

    @Override
    public void roleLogin(Activity act, KKKGameRoleData roleData) {

    }

    @Override
    public void roleCreate(Activity act, KKKGameRoleData roleData) {

    }

    @Override
    public void roleLevelUpdate(Activity act, KKKGameRoleData roleData) {

    }

    /**
     * Returns the user id held by the shared login singleton, not gameUserId.
     */
    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.2.0.60";
    }

    @Override
    public String getChannelName() {
        return "kuaishou";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void onDestroy(Activity act) {

    }

    /**
     * Application-stage setup that has to run before init. It stores appId and starts the SDK
     * asynchronously, and the listener records the outcome and passes it to reportInitResult.
     */
    @Override
    public void initGamesApi(Application application) {
        KwaiAppInfo kwaiAppInfo = new KwaiAppInfo();

        appId = MetaDataUtil.getKuaiShouParam(application);

        kwaiAppInfo.setAppId(appId);
        kwaiAppInfo.setAppName(PhoneInfoUtil.getAppName(application));
        kwaiAppInfo.setAllowTourist(false);//是否允许游客登录
        kwaiAppInfo.setFloatSwitch(true);
        kwaiAppInfo.setFloatViewLocation(0);

        KwaiSdk.init(new KwaiSdkInitConfig()
                .setApplication(application)
                .setAppInfo(kwaiAppInfo)
                .setInitListener(new KwaiInitListener() {
                    @Override
                    public void onError(String msg) {
                        // initSuccess stays false, so the outcome is reported as -1 and login
                        // stays blocked.
                        initMessage = "kuaishou init -> onError. msg=" + msg;
                        reportInitResult();
                    }

                    @Override
                    public void onSuccess(String channel) {
                        //成功回调
                        initSuccess = true;
                        // initSuccess is set before this message, so reportInitResult sees the
                        // final state when it checks initMessage.
                        initMessage = "kuaishou init -> onSuccess. channel=" + channel;
                        reportInitResult();
                    }
                }));

        // Tells the SDK which activity is the splash screen; this is set after init has been
        // started.
        KwaiSdk.setSplashActivityName("cn.draritro.gamesdk.WelcomeActivity");
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        KwaiSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        KwaiSdk.onNewIntent(activity, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The stored activity is used because this callback receives none.
        KwaiSdk.onConfigurationChanged(activity, configuration);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, Integer[] grantResults) {
        // The boxed results are copied into the int array the SDK takes. A null array is passed on
        // as null.
        int[] results = null;
        if (grantResults != null) {
            results = new int[grantResults.length];
            for (int i = 0; i < grantResults.length; i++) {
                results[i] = grantResults[i];
            }
        }
        KwaiSdk.onRequestPermissionsResult(activity, requestCode, permissions, results);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {

    }
}
