/*
 * Acts as a single process-wide facade between the game and a plug-in framework: init resolves the
 * app keys, optionally waits for permissions, checks the network, registers result listeners and
 * starts the plug-in system. Init counts as complete only when a plug-in has reported init success
 * (setInitsuccess) and plug-in loading has ended (loadEnd); whichever of the two comes second
 * reports to the game, once, guarded by mInitReported. Most public calls check initSuccess(),
 * store the caller's listener in a field, choose a plug-in id and forward the request. Plug-in
 * results come back through the RSDKListener callbacks registered in setListener, which dispatch
 * on integer codes to those stored listeners. Analytics calls fan out to every id in
 * mAnalyticsPluginIdList, and onStart/onResume calls made before init are deferred and replayed
 * once init succeeds.
 */
package com.peltetra.framework.controller.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.peltetra.Util.PermissionsChecker;
import com.peltetra.framework.LoadPluginCallback;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.BindAccountListener;
import com.peltetra.framework.controller.ControlTime;
import com.peltetra.framework.controller.ExitListener;
import com.peltetra.framework.controller.GetFriendsInfoListener;
import com.peltetra.framework.controller.GetMyInfoListener;
import com.peltetra.framework.controller.InitListener;
import com.peltetra.framework.controller.InviteListener;
import com.peltetra.framework.controller.LoginListener;
import com.peltetra.framework.controller.PayListener;
import com.peltetra.framework.controller.PushListener;
import com.peltetra.framework.controller.RSDKPlatformInterface;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.controller.ShareListener;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.GameUserInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;
import com.peltetra.framework.controller.info.UserInfo;
import com.peltetra.framework.java.RSDK;
import com.peltetra.framework.java.RSDKAnalytics;
import com.peltetra.framework.java.RSDKCustomFunctionListener;
import com.peltetra.framework.java.RSDKIAP;
import com.peltetra.framework.java.RSDKListener;
import com.peltetra.framework.java.RSDKParam;
import com.peltetra.framework.java.RSDKPush;
import com.peltetra.framework.java.RSDKShare;
import com.peltetra.framework.java.RSDKSocial;
import com.peltetra.framework.java.RSDKUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugLogUtil;
import unnamed.ErrorEvent;
import unnamed.JsonUtil;
import unnamed.PidUtil;
import unnamed.LogUtil;
import unnamed.SdkInitHelper;
import unnamed.ParamValidator;
import unnamed.ResourceIds;
import unnamed.DotAnalytics;

public class RSDKPlatform extends RSDKPlatformInterface {
    private static final String TAG = "RSDKPlatform";
    /**
     * Analytics plug-in ids (framework list type 4), filled and reordered by initPluginIdList when
     * plug-in loading ends; until then it is null. Every analytics method and bootAnalytics
     * iterates it, so they rely on loadEnd having run first.
     */
    private ArrayList<String> mAnalyticsPluginIdList;
    /**
     * Social plug-in ids (framework list type 3), filled by initPluginIdList; invite,
     * getFriendsInfo and getMyInfo branch on its size.
     */
    private ArrayList<String> mSocialPluginIdList;
    /**
     * Target of every user-plug-in call. It is chosen by initPluginIdList, by login, by the exit
     * and accountSwitch fallback through getOnlyUserPluginId, or set directly through
     * setCurrentLoginPluginId.
     */
    private String mCurrentLoginPluginId;
    /**
     * User plug-in that answers "isAdPlugin"; isAdCapped, showAd and checkHasAd all fail or report
     * false while it is empty.
     */
    private String mAdPluginId;
    /**
     * Set by pay only when exactly one IAP plug-in exists, or through setCurrentPayPluginId. The
     * IAP callback uses it to store the order id, and getOrderId and the "iap" custom calls route
     * to it.
     */
    private String mCurrentpayPluginId;
    private String mCurrentSharePluginId;
    private String mCurrentCustomerServicePluginId;
    /**
     * Set true by the load callback in init(); cleared only when setInitsuccess finds plug-in load
     * exceptions. Half of the initSuccess() condition.
     */
    private boolean mLoadPluginEnd = false;
    /**
     * Set by the first plug-in init-success callback through setInitsuccess; cleared on load
     * exceptions, when the network is unreachable, and in onDestory.
     */
    private boolean mInitSuccessed = false;
    /**
     * Makes sure onInitSuccess reaches the game at most once per init cycle, whether loadEnd or
     * setInitsuccess arrives second; reset in onDestory.
     */
    private boolean mInitReported = false;
    /**
     * Bare "pid" from the last login-success JSON, or "" before any login. pay sends it as "Pid"
     * and setGameUserInfo uses it as the platform user id.
     */
    private String mPid = "";
    /**
     * pid_prefix joined to pid, e.g. prefix "ab" and pid "123" give "ab123"; the analytics maps
     * report it as platform_user_id.
     */
    private String mPrefixPid = "";
    /**
     * Written only through setmPidPre; nothing in this class reads it.
     */
    private String mPidPre = "";
    /**
     * The three keys come either from the init arguments or from manifest meta-data, and are
     * handed to initPluginSystem and, in debug mode, to DebugLogUtil.init.
     */
    private String mAppKey = "";
    private String mAppSecret = "";
    private String mPrivateKey = "";
    private String mCurrentSocialPluginId;
    /**
     * Wrapper built in init around the game's listener, so that success first replays the deferred
     * lifecycle calls.
     */
    private InitListener mInitlistener = null;
    /**
     * Stored by login on the caller's thread and read from the user-plug-in callback, hence
     * volatile. antiAddictionQuery and accountSwitch also use it as proof that login was called.
     */
    private volatile LoginListener mLoginListener;
    private ExitListener mExitListener;
    private PayListener mPayListener;
    private ShareListener mSharelistener;
    private InviteListener mInvitelistener;
    private GetFriendsInfoListener mGetFriendsInfolistener;
    private GetMyInfoListener mGetMyInfolistener;
    /**
     * Listener for rgShare. share and rgShare each null out the other's listener, so a share
     * result reaches only the listener of the most recent call.
     */
    private ShareListener rgSharelistener;
    private Context mContext;
    private PushListener mPushListener;
    private BindAccountListener mBindAccountListener;
    /**
     * Plug-in id that initPluginIdList moves to the front of the analytics list.
     */
    private static String PTTrackerPluginID = "700005"; // PTTracker
    /**
     * Plug-in id that initPluginIdList moves to the end of the analytics list, and whose presence
     * taTrackEvent checks.
     */
    private static String ThinkingDataPluginID = "700297";// ThinkingData

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RSDKPlatform sInstance = null;

    /**
     * Static and set by checkIsDebugMode during init. It gates debug event logging and the
     * ParamValidator checks in pay and several analytics calls, so those checks are skipped in
     * release mode.
     */
    private static boolean isDebugModel = false;
    /**
     * Whenever getCurrentState() returns true, login and pay reject the call as too frequent.
     */
    private ControlTime mControlTime;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private RSDKPlatform() {
        mControlTime = ControlTime.getInstance();
    }


    /**
     * Set true when the IAP success callback builds and sends pay analytics from
     * PluginWrapper.payAnalyticsInfo; nothing in this class sets it back to false.
     */
    public static boolean payAnalyticsByRsdk = false;

    /**
     * Reads the framework debug flag, then keeps it only if unnamed.DebugLogUtil can be loaded by
     * name; otherwise it forces false, so no debug logging call runs without that class present.
     * init() calls it after initPluginSystem, so on the first init the flag is still false during
     * the earlier steps.
     */
    private static void checkIsDebugMode() {
        isDebugModel = Wrapper.isDebugMode();
        Log.d(TAG, "isDebugModel" + isDebugModel);
        if (isDebugModel) {
            try {
                Class.forName("unnamed.DebugLogUtil");
            } catch (Exception e) {
                Log.d(TAG, "No DebugLogUtil，isDebugModel = false");
                e.printStackTrace();
                isDebugModel = false;
            }
        }
    }


    // Double Check
    public static RSDKPlatform getInstance() {
        // Unsynchronized fast path; the second null check inside the lock stops two threads that
        // both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (RSDKPlatform.class) {
                if (sInstance == null) {
                    sInstance = new RSDKPlatform();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stores the custom data, then picks a login target from the user plug-ins (list type 0). With
     * exactly one plug-in, an ad plug-in is only recorded as mAdPluginId and no login starts, so
     * the game's listener gets no callback. With several it delegates to multipleLoginToRsdk, and
     * with none it only logs.
     */
    private void loginToRsdk(String custom_data) {
        UserWrapper.setCustomData(custom_data);
        ArrayList<String> loginPluginIdList = PluginWrapper.getPluginIdList(0);
        if (loginPluginIdList.size() == 1) {
            String loginPluginId = loginPluginIdList.get(0);
            boolean isAdPlugin = RSDKUser.getInstance().isFunctionSupported(loginPluginId, "isAdPlugin");
            if (isAdPlugin) {
                LogUtil.tag("TIPS").info("mAdPluginId: "+loginPluginId);
                mAdPluginId = loginPluginId;
            } else {
                mCurrentLoginPluginId = loginPluginIdList.get(0);
                RSDKUser.getInstance().login(mCurrentLoginPluginId);
            }
        } else if (loginPluginIdList.size() > 1) {
            LogUtil.tag("TIPS").error("loginPluginIdList size = " + loginPluginIdList.size());
            for (int i = 0; i < loginPluginIdList.size(); i++) {
                LogUtil.tag("TIPS").info("loginPluginIdList " + i + ":" + loginPluginIdList.get(i));
            }
            // Several user plug-ins can include customer-service and ad plug-ins, which
            // multipleLoginToRsdk filters out before choosing.
            multipleLoginToRsdk(loginPluginIdList);
        } else {
            LogUtil.tag("TIPS").error("No UserPlugin Found");
        }
    }

    /**
     * Keeps only plug-ins that answer neither "isCustomerServicePlugin" nor "isAdPlugin". For
     * example, [A (ad), B, C (customer service)] leaves [B], so B becomes mCurrentLoginPluginId
     * and logs in.
     */
    private void multipleLoginToRsdk(ArrayList<String> loginPluginIdList) {
        ArrayList<String> tempPluginIdList = new ArrayList<String>();
        for (String pluginId : loginPluginIdList) {
            if (!RSDKUser.getInstance().isFunctionSupported(pluginId, "isCustomerServicePlugin")
                    && !RSDKUser.getInstance().isFunctionSupported(pluginId, "isAdPlugin")) {
                tempPluginIdList.add(pluginId);
            }
        }
        // Zero or two and more remaining candidates fall through to the framework's login with
        // empty id arguments, and mCurrentLoginPluginId stays unchanged.
        if (tempPluginIdList.size() == 1) {
            mCurrentLoginPluginId = tempPluginIdList.get(0);
            RSDKUser.getInstance().login(mCurrentLoginPluginId);
        } else {
            //如果找到多个Plugin，走默认的方式
            RSDKUser.getInstance().login("", "");
        }
    }

    /**
     * Needs init and stores the listener for the exit callback (user code 12) and for
     * showExitView. Without a known login plug-in it tries getOnlyUserPluginId, and if that finds
     * none the game exits at once through onGameExit. A plug-in with an "exit" function is called
     * on the main thread and answers later via the callback; otherwise onGameExit is called
     * directly.
     */
    @Override
    public void exit(ExitListener exitListener) {
        // Debug logging runs before the init check, so it is recorded even when the call is then
        // rejected.
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("exit", "退出-必接", null));
            DotAnalytics.getInstance().track("exit", "");
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        mExitListener = exitListener;
        // A login plug-in chosen here is kept in mCurrentLoginPluginId for later calls too.
        if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
            String onlyUserPluginId = getOnlyUserPluginId();
            if (onlyUserPluginId == null) {
                exitListener.onGameExit();
                return;
            } else {
                mCurrentLoginPluginId = onlyUserPluginId;
            }
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "exit")) {
            // The plug-in exit function runs on the main thread and reports later through the user
            // callback; until then the game receives no exit call.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "exit");
                }
            });
        } else {
            exitListener.onGameExit();
        }
    }

    /**
     * 获取SDK唯一的 User 插件 ID
     *
     * @return 如果存在，返回唯一的User ID，若不存在返回null
     */
    private String getOnlyUserPluginId() {
        ArrayList<String> userPluginIds = PluginWrapper.getPluginIdList(0);
        // Counts all user plug-ins before filtering, unlike initPluginIdList: [login plug-in, ad
        // plug-in] has size 2 and yields null, even though one login plug-in exists.
        if (userPluginIds.size() == 1) {
            String userPluginId = userPluginIds.get(0);
            boolean isCustomerServicePlugin = RSDKUser.getInstance().isFunctionSupported(userPluginId, "isCustomerServicePlugin");
            boolean isAdPlugin = RSDKUser.getInstance().isFunctionSupported(userPluginId, "isAdPlugin");
            if (isCustomerServicePlugin || isAdPlugin) {
                return null;
            } else {
                return userPluginId;
            }


        }
        return null;
    }

    /**
     * Checks run in this order: debug log, log-section reset, context present, init complete, then
     * throttle. The context test only shows a toast and does not call the listener. mContext is
     * set by init or setmContext.
     */
    @Override
    public void login(String customData, LoginListener loginlistener) {
        if (isDebugModel) {
            JSONObject loginJsonObj = new JSONObject();
            try {
                loginJsonObj.put("customData", customData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("login", "登录-必接", loginJsonObj));
            DotAnalytics.getInstance().track("login", customData);
        }
        LogUtil.clearSection();
        LogUtil.setSection("USER");
        LogUtil.tag("PROCEDURE").info("login() invoked");
        if (mContext == null) {
            ParamValidator.showToast("登录失败，参数错误：activity 不能为 null");
            return;
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            loginlistener.onLoginFail("please call init first!");
            return;
        }
        // Throttled requests fail through the listener with the "too frequent" message and do not
        // touch the stored listener.
        if (mControlTime.getCurrentState()) {
            loginlistener.onLoginFail("操作太频繁,稍后再试");
            LogUtil.tag("TIPS").warn("操作太频繁,稍后再试");
            return;
        }
        // A null customData is replaced by "" before it is stored with UserWrapper.
        if (customData == null) customData = "";
        // Stored before loginToRsdk, so the user callback finds this listener even if the plug-in
        // answers synchronously.
        mLoginListener = loginlistener;
        loginToRsdk(customData);
    }

    /**
     * Results arrive as user codes 35, 36 and 37 on mLoginListener, so the call needs login to
     * have been called first. With no current login plug-in, or when the plug-in lacks
     * "antiAddictionQuery", it returns silently.
     */
    @Override
    public void antiAddictionQuery() {
        LogUtil.tag("PROCEDURE").info("antiAddictionQuery() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("antiAddictionQuery", "实名状态查询", null));
            DotAnalytics.getInstance().track("antiAddictionQuery", "");
        }
        if (mLoginListener == null) {
            LogUtil.tag("TIPS").error("you have not login yet");
            return;
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
            return;
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "antiAddictionQuery")) {
            RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "antiAddictionQuery");
        }
    }

    /**
     * The listener is stored before the login check, and results arrive as user codes 22 (bound),
     * 32 (failed) and 34 (cancelled). A missing login plug-in or an unsupported "bindAccount"
     * fails at once through the listener.
     */
    @Override
    public void bindAccount(BindAccountListener bindAccountListener) {
        LogUtil.tag("PROCEDURE").info("bindAccount() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("bindAccount", "绑定账号", null));
            DotAnalytics.getInstance().track("bindAccount", "");
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            bindAccountListener.onBindFail("please call init first!");
            return;
        }
        mBindAccountListener = bindAccountListener;

        if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
            bindAccountListener.onBindFail("you have not login yet");
            return;
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "bindAccount")) {

            // The plug-in call is made on the main thread with an empty JSON object, whose text is
            // "{}", as its parameter.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObj = new JSONObject();
                    RSDKParam param = new RSDKParam(jsonObj.toString());
                    RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "bindAccount", param);
                }
            });
        } else {
            //没有实现bindAccount
            bindAccountListener.onBindFail("plugin unsupport bindaccount");
        }
    }


    /**
     * Sets up the wrapper listener and context, returns early when init already finished, requires
     * an Activity, resolves the keys, then starts init() directly or after the permission checker
     * succeeds.
     */
    @Override
    public void init(Context context, String appKey, String appSecret, String privateKey, InitListener initlistener) {
        // Captured as final so the anonymous wrapper can call the game's listener.
        final InitListener oldListener = initlistener;
        mInitlistener = new InitListener() {
            @Override
            public void onInitSuccess(String message) {
                // Replays the onStart/onResume calls deferred before init, before the game learns
                // init succeeded, so plug-ins see them first.
                RSDKPlatform.this.delayCallLifecycle();
                oldListener.onInitSuccess(message);
            }

            @Override
            public void onInitFail(String message) {
                oldListener.onInitFail(message);
            }
        };
        mContext = context;
        // A repeated init after success reports success again through the new wrapper and runs
        // delayCallLifecycle again; nothing is reloaded.
        if (initSuccess()) {
            LogUtil.tag("PROCEDURE").info("init success already!");
            mInitlistener.onInitSuccess("init success");
            return;
        }
        LogUtil.setRootTag("RSDK");
        LogUtil.clearSection();
        LogUtil.setSection("INIT");
        LogUtil.tag("PROCEDURE").info("init() invoked");
        // Any context that is not an Activity throws a RuntimeException instead of calling
        // onInitFail.
        if (context instanceof Activity) {
            // do nothing
        } else {
            throw new RuntimeException("context cannot be cast to Activity");
        }
        // The manifest is read only when all three keys are empty. If any one is passed, all three
        // are used as given and not checked, e.g. appKey "k" with empty secret and private key
        // goes on to init().
        if (TextUtils.isEmpty(appKey) && TextUtils.isEmpty(appSecret) && TextUtils.isEmpty(privateKey)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                appKey = appInfo.metaData.getString("RSDKClient_APP_KEY");
                appSecret = appInfo.metaData.getString("RSDKClient_APP_SECRET");
                privateKey = appInfo.metaData.getString("RSDKClient_PRIVATE_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                ParamValidator.showToast("初始化失败，初始化参数错误");
                e.printStackTrace();
            }
            if (initKeyIsEmpty(appKey, appSecret, privateKey)) {
                mInitlistener.onInitFail("params error");
                return;
            }
        }
        mAppKey = appKey;
        mAppSecret = appSecret;
        mPrivateKey = privateKey;
        // When the checker is enabled, init() waits for its callback; otherwise it runs now.
        boolean isCheckPermission = needCheckPermission();
        if (isCheckPermission) {
            PermissionsChecker.getInstance().setCallback(mContext, new PermissionsChecker.PermissionsCallback() {
                @Override
                public void onSuccessed() {
                    Log.d(TAG, "mPermissionsChecker onSuccess--");
                    init();
                }

                @Override
                public void onFailed() {
                    Log.e(TAG, "mPermissionsChecker onFailed--");
                    PermissionsChecker.getInstance().checkPermissions();
                }
            });
            PermissionsChecker.getInstance().checkPermissions();
        } else {
            init();
        }
    }

    /**
     * Stops early when the network is unreachable, then prepares the helpers, installs the
     * load-end callback, registers the result listeners and starts the plug-in system. The
     * callback and listeners must be in place before initPluginSystem, or early load and init
     * events would have no receiver.
     */
    private void init() {
        // When offline, the dialog is the only outcome; the game hears onInitFail only after
        // tapping the confirm button.
        if (isNetworkOff()) return;
        SdkInitHelper.init(mContext);
        initDotAnalytics();
        PluginWrapper.loadPluginCallback = new LoadPluginCallback() {
            @Override
            public void loadEnd() {
                Log.d(TAG, "LoadPluginEnd!");
                mLoadPluginEnd = true;
                // Must run before bootAnalytics, which iterates mAnalyticsPluginIdList.
                initPluginIdList();
                bootAnalytics();
                PluginWrapper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any recorded load exception turns the whole init into a failure, even
                        // after a plug-in reported success.
                        if (PluginWrapper.getLoadPluginExceptions().size() > 0) {
                            mInitlistener.onInitFail(PluginWrapper.getInitExceptionMsg());
                            mInitSuccessed = false;//有异常，初始过程失败了
                        } else {
                            if (mInitSuccessed && !mInitReported) {
                                mInitReported = true;
                                mInitlistener.onInitSuccess("init success");
                            }

                        }

                    }
                });

            }
        };
        setListener();
        // The last argument is passed as an empty string.
        RSDK.getInstance().initPluginSystem(mContext, mAppKey, mAppSecret, mPrivateKey, "");

        checkIsDebugMode();
        if (isDebugModel) {
            // Debug mode records the three keys in the init event.
            DebugLogUtil.init(mContext, mAppKey, mAppSecret, mPrivateKey);
            JSONObject initJsonObj = new JSONObject();
            try {
                initJsonObj.put("appKey", mAppKey);
                initJsonObj.put("appSecret", mAppSecret);
                initJsonObj.put("privateKey", mPrivateKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("init", "初始化-必接", initJsonObj));
        }
    }

    // 是否开启权限检查
    private boolean needCheckPermission() {
        boolean isOpenPermissionChecker = false;
        try {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                ApplicationInfo rsdkInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (rsdkInfo != null && rsdkInfo.metaData != null) {
                    isOpenPermissionChecker = rsdkInfo.metaData.getBoolean("PERMISSIONS_CHECKER");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            isOpenPermissionChecker = false;
        }
        Log.d(TAG, "isOpenPermissionChecker:" + isOpenPermissionChecker);
        return isOpenPermissionChecker;
    }

    /**
     * Registers one listener each for user, IAP, push, share and social plug-ins. Each listener
     * has its own code space, e.g. code 0 means init success for user, share and social but
     * payment success for IAP. The user, IAP, share and social init-success codes all go through
     * setInitsuccess, whose guard lets only the first one count.
     */
    private void setListener() {
        RSDKUser.getInstance().setListener(new RSDKListener() {
            @Override
            public void onCallBack(int code, String message) {
                // A null message becomes "" so the tracking call and the listener never receive
                // null.
                if (message == null) {
                    message = "";
                }
                // The codes below are the values the user plug-in sends; the game sees only the
                // listener call each one maps to.
                LogUtil.tag("USER-CALLBACK").info("[UserPlugin code:" + code + ",msg:" + message + "]");
                switch (code) {
                    //用户登录流程
                    case 0: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_INIT_SUCCESS", message);
                        setInitsuccess("UserPlugin Init Success");
                        break;
                    }
                    // Reports failure directly without changing mInitSuccessed, so a later success
                    // from another plug-in type can still complete init.
                    case 1: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_INIT_FAIL", message);
                        mInitlistener.onInitFail("UserPlugin InitFail");
                        break;
                    }
                    // Login success: the message is parsed as JSON, and optString yields "" for
                    // missing keys. mPid and mPrefixPid are stored before the game is told, and
                    // pay, analytics and setGameUserInfo read them later. If the message is not
                    // JSON, only the JSONObject constructor throws, so mPid keeps its old value
                    // and the game gets "DATA FORM ERROR".
                    case 2: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_LOGIN_SUCCESS", message);
                        LogUtil.tag("USER-CALLBACK").info("登陆成功回调");
                        String pidPre;
                        String prefixPid;
                        String userType;
                        String thirdUserid;
                        String customData;
                        String rsdkSign;
                        String rsdkLoginTime;
                        String userExtInfo;
                        String bindList;
                        try {
                            JSONObject json = new JSONObject(message);
                            pidPre = json.optString("pid_prefix");
                            mPid = json.optString("pid");
                            // For example, pid_prefix "ab" and pid "123" give prefixPid "ab123",
                            // the first UserInfo argument.
                            prefixPid = pidPre + mPid;
                            mPrefixPid = prefixPid;
                            userType = json.optString("user_type");
                            thirdUserid = json.optString("third_userid");
                            customData = json.optString("custom_data");
                            rsdkSign = json.optString("rsdk_sign");
                            rsdkLoginTime = json.optString("rsdk_login_time");
                            userExtInfo = json.optString("ext_info");
                            bindList = json.optString("bind_list");
                        } catch (Exception e) {
                            LogUtil.tag("TIPS").error(message);
                            mLoginListener.onLoginFail("DATA FORM ERROR");
                            e.printStackTrace();
                            return;
                        }

                        String facebookUserId = null;
                        // The user id from the "getFacebookUserID" function is added only for
                        // user_type "2" and a current login plug-in that supports it; otherwise
                        // that UserInfo field stays null.
                        if ("2".equals(userType) && !TextUtils.isEmpty(mCurrentLoginPluginId) && RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "getFacebookUserID")) {
                            facebookUserId = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, "getFacebookUserID");
                        }
                        String oldPid = PidUtil.toOldPid(mPid);
                        UserInfo userInfo = new UserInfo(prefixPid, userType, facebookUserId, pidPre, mPid, thirdUserid, customData, oldPid, rsdkSign, rsdkLoginTime, userExtInfo);
                        userInfo.bindList = bindList;
                        // A NullPointerException from the game's listener, or from no listener
                        // being set, is printed and swallowed, so the callback thread keeps
                        // running.
                        try {
                            mLoginListener.onLoginSuccess(userInfo);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Code 6 is a cancelled login and code 5 below a failed one; both pass the
                    // plug-in message through unchanged.
                    case 6: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_LOGIN_CANCEL", message);
                        mLoginListener.onLoginCancel(message);
                        break;
                    }
                    case 5: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_LOGIN_FAIL", message);
                        mLoginListener.onLoginFail(message);
                        break;
                    }
                    // Codes 7 and 15 both map to onAccountSwitchSuccess, and 8 and 16 below to
                    // onAccountSwitchFail, so the game cannot tell a plug-in logout from an
                    // account switch.
                    case 7: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_LOGOUT_SUCCESS", message);
                        mLoginListener.onAccountSwitchSuccess(message);
                        break;
                    }
                    case 8: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_LOGOUT_FAIL", message);
                        mLoginListener.onAccountSwitchFail(message);
                        break;
                    }
                    //用户退出流程
                    case 12: {
                        // Code 12 tells the game through onSdkExit, then System.exit(0) ends the
                        // process, so nothing after it runs.
                        DotAnalytics.getInstance().track("USER_ACTION_RET_EXIT_PAGE", message);
                        mExitListener.onSdkExit();
                        System.exit(0);
                        break;
                    }
                    case 15: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_ACCOUNTSWITCH_SUCCESS", message);
                        mLoginListener.onAccountSwitchSuccess(message);
                        break;
                    }
                    case 16: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_ACCOUNTSWITCH_FAIL", message);
                        mLoginListener.onAccountSwitchFail(message);
                        break;
                    }
                    // Codes 35, 36 and 37 are the three anti-addiction query outcomes requested by
                    // antiAddictionQuery.
                    case 35: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_ANTI_ADDICTIONQUERY_NO_CERTIFICATION", message);
                        mLoginListener.onAntiAddictionQueryNoCertification(message);
                        break;
                    }
                    case 36: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_ANTI_ADDICTIONQUERY_ADULT", message);
                        mLoginListener.onAntiAddictionQueryAdult(message);
                        break;
                    }
                    case 37: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_ANTI_ADDICTIONQUERY_NO_ADULT", message);
                        mLoginListener.onAntiAddictionQueryNoAdult(message);
                        break;
                    }
                    // Codes 22, 32 and 34 answer bindAccount and go to the listener it stored.
                    case 22: {
                        DotAnalytics.getInstance().track("USER_ACTION_TYPE_BIND_ACCOUNT", message);
                        mBindAccountListener.onBindSuccess(message);
                        break;
                    }
                    case 32: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_BIND_ACCOUNT_FAIL", message);
                        mBindAccountListener.onBindFail(message);
                        break;
                    }
                    case 34: {
                        DotAnalytics.getInstance().track("USER_ACTION_RET_BIND_ACCOUNT_CANCEL", message);
                        mBindAccountListener.onBindcancel();
                        break;
                    }
                    // Any other code is passed on as a string, e.g. code 40 becomes
                    // onCustomFunctionCallbak("40", message). Without a login listener it is not
                    // even tracked.
                    default: {
                        if (mLoginListener != null) {
                            DotAnalytics.getInstance().track("USER_ACTION_RET_DEFAULT" + code, message);
                            mLoginListener.onCustomFunctionCallbak(code + "", message);
                        }
                    }
                }
            }

        });

        RSDKIAP.getInstance().setListener(new RSDKListener() {
            @Override
            public void onCallBack(int code, String message) {
                LogUtil.tag("IAP-CALLBACK").info("[IAPPlugin code:" + code + ",msg:" + message + "]");
                // Every IAP callback clears the framework's pay state first, whatever the code.
                RSDKIAP.getInstance().resetPayState();
                // A pay result (0 paid, 1 failed, 2 cancelled) keeps the paying plug-in's order id
                // for the game's pay analytics, which fall back to RSDKOrderId without one.
                if (code >= 0 && code <= 2 && !TextUtils.isEmpty(mCurrentpayPluginId)) {
                    // Stored in the SharedPreferences file named after the package, private mode,
                    // written asynchronously by apply().
                    mContext.getSharedPreferences(mContext.getPackageName(), 0).edit()
                            .putString("RSDKOrderId", RSDKIAP.getInstance().getOrderId(mCurrentpayPluginId)).apply();
                }
                switch (code) {
                    // IAP code 5 is init success here and goes through the same guarded
                    // setInitsuccess as the other plug-in types; code 6 below is init failure.
                    case 5: {
                        DotAnalytics.getInstance().track("IAP_PAYRESULT_INIT_SUCCESS", message);
                        setInitsuccess("IAPPlugin InitSuccess");
                        break;
                    }
                    case 6: {
                        DotAnalytics.getInstance().track("IAP_PAYRESULT_INIT_FAIL", message);
                        if (mInitlistener == null) {
                            return;
                        }
                        mInitlistener.onInitFail("IAPPlugin InitFail");
                        break;
                    }
                    // Payment success: before the game is told, it builds pay analytics from the
                    // framework's PluginWrapper.payAnalyticsInfo, with one item, one transaction,
                    // type "gold" and empty zone name and order id, and sends it through
                    // payAnalytics to every analytics plug-in. With no pay listener the method
                    // returns first, so no analytics are sent either.
                    case 0: {
                        DotAnalytics.getInstance().track("IAP_PAYRESULT_SUCCESS", message);
                        if (mPayListener == null) {
                            return;
                        } else {
                            // rsdkPayAnalytics
                            if (PluginWrapper.payAnalyticsInfo != null) {
                                payAnalyticsByRsdk = true;
                                AnalyticsInfo payAnalyticsInfo = new AnalyticsInfo();
                                payAnalyticsInfo.setGameUserID(PluginWrapper.payAnalyticsInfo.getGameUserId());
                                payAnalyticsInfo.setGameUserName(PluginWrapper.payAnalyticsInfo.getRoleUserName());
                                payAnalyticsInfo.setRoleLevel(PluginWrapper.payAnalyticsInfo.getRoleLevel());
                                payAnalyticsInfo.setRoleVipLevel(PluginWrapper.payAnalyticsInfo.getRoleVipLevel());
                                payAnalyticsInfo.setZoneID(PluginWrapper.payAnalyticsInfo.getZoneId());
                                payAnalyticsInfo.setZoneName("");
                                payAnalyticsInfo.setOrderID("");
                                payAnalyticsInfo.setPrice(PluginWrapper.payAnalyticsInfo.getPrice());
                                payAnalyticsInfo.setCoinNum("1");
                                payAnalyticsInfo.setProductCount("1");
                                payAnalyticsInfo.setProductType("gold");
                                payAnalyticsInfo.setCurrency(PluginWrapper.payAnalyticsInfo.getCurrency());
                                payAnalyticsInfo.setOther("");
                                payAnalytics(payAnalyticsInfo);
                            }
                        }
                        mPayListener.onPaySuccess("pay success");
                        break;
                    }
                    // Failure is not tracked and the plug-in message is passed through as is.
                    case 1: {
                        if (mPayListener == null) {
                            return;
                        }
                        mPayListener.onPayFail(message);
                        break;
                    }
                    //pay cancel时ret是2
                    case 2: {
                        DotAnalytics.getInstance().track("IAP_PAYRESULT_CANCEL", message);
                        if (mPayListener == null) {
                            return;
                        }
                        mPayListener.onPayCancel("pay cancel");
                        break;
                    }
                    // Any other code, e.g. 3, is reported to the game as a failure with a fixed
                    // message.
                    default: {
                        DotAnalytics.getInstance().track("IAP_PAYRESULT_DEFAULT code:" + code, message);
                        if (mPayListener == null) {
                            return;
                        }
                        mPayListener.onPayFail("pay cancel");
                        break;
                    }
                }
            }
        });

        // Push code 0 (message received) is only tracked. Code 1 carries the push token and
        // reaches the listener stored by startPush, if any.
        RSDKPush.getInstance().setListener(new RSDKListener() {
            @Override
            public void onCallBack(int code, String message) {
                LogUtil.tag("PUSH-CALLBACK").info(message);
                switch (code) {
                    case 0: {
                        DotAnalytics.getInstance().track("PUSH_ACTION_RET_RECEIVEMESSAGE", message);
                        break;

                    }
                    case 1: {
                        DotAnalytics.getInstance().track("PUSH_ACTION_RET_RECEIVETOKEN", message);
                        if (mPushListener != null) {
                            mPushListener.onPushInitSuccess(message);
                        }
                        break;
                    }
                    default: {
                        DotAnalytics.getInstance().track("PUSH_ACTION_RET_DEFAULT code：" + code, message);
                    }
                }

            }
        });

        // Share code 0 is init success. Codes 23 and 1 are share success and failure, delivered to
        // whichever of the two share listeners share or rgShare left set.
        RSDKShare.getInstance().setListener(new RSDKListener() {
            @Override
            public void onCallBack(int code, String message) {
                LogUtil.tag("SHARE-CALLBACK").info("code:" + code + "," + "message:" + message);
                switch (code) {
                    case 0: {
                        DotAnalytics.getInstance().track("SHARE_ACTION_RET_INIT_SUCCESS", message);
                        setInitsuccess("Share InitSuccess");
                        break;
                    }
                    case 23: {
                        DotAnalytics.getInstance().track("SHARE_ACTION_RET_SHARE_SUCCESS", message);
                        if (mSharelistener != null) {
                            mSharelistener.onShareSuccess(message);
                        }
                        if (rgSharelistener != null) {
                            rgSharelistener.onShareSuccess(message);
                        }
                        break;
                    }
                    case 1: {
                        DotAnalytics.getInstance().track("SHARE_ACTION_RET_SHARE_FAIL", message);
                        if (mSharelistener != null) {
                            mSharelistener.onShareFail(message);
                        }
                        if (rgSharelistener != null) {
                            rgSharelistener.onShareFail(message);
                        }
                        break;
                    }
                    default: {
                        DotAnalytics.getInstance().track("SHARE_ACTION_RET_DEFAULT code：" + code, message);
                    }

                }
            }
        });
        // Only success codes reach a game listener: 24 invite, 26 friends, 29 own profile. Code 30
        // and all others are only tracked, so failures reported by the plug-in never reach those
        // listeners.
        RSDKSocial.getInstance().setListener(new RSDKListener() {
            @Override
            public void onCallBack(int code, String message) {
                LogUtil.tag("SOCIAL-CALLBACK").info("[Socialplugin code:" + code + ",message:" + message + "]");
                if (message == null) {
                    message = "";
                }
                switch (code) {
                    case 0: {
                        DotAnalytics.getInstance().track("SOCIAL_ACTION_RET_INIT_SUCCESS", message);
                        setInitsuccess("Social InitSuccess");
                        break;
                    }
                    case 24: {
                        DotAnalytics.getInstance().track("SOCIAL_ACTION_TYPE_INVITE_FRIEND", message);
                        if (mInvitelistener != null) {
                            mInvitelistener.onInviteSuccess(message);
                        }
                        break;
                    }
                    //FBGetFriend
                    case 26: {
                        DotAnalytics.getInstance().track("SOCIAL_ACTION_TYPE_FB_GET_FRIEND", message);
                        if (mGetFriendsInfolistener != null) {
                            mGetFriendsInfolistener.onGetFriendsInfoSuccess(message);
                        }
                        break;
                    }
                    //FBGetMeInfo
                    case 29: {
                        DotAnalytics.getInstance().track("SOCIAL_ACTION_TYPE_FB_GET_MYINFO", message);
                        if (mGetMyInfolistener != null) {
                            mGetMyInfolistener.onGetMyInfoSuccess(message);
                        }
                        break;
                    }
                    //根据玩家游戏ID获取Social用户的唯一UserID
                    case 30: {
                        DotAnalytics.getInstance().track("SOCIAL_ACTION_TYPE_GETSOCIL_BACKTOGAME_USERID", message);
                        break;
                    }
                    default: {
                        DotAnalytics.getInstance().track("SOCIAL_ACTION_TYPE_DEFAULT code：" + code, message);
                    }
                }
            }
        });
    }

    // 是否初始化成功并且 LoadPlugin结束
    private boolean initSuccess() {
        // Public calls gate on this. mInitSuccessed is cleared by onDestory, an unreachable
        // network and load exceptions; mLoadPluginEnd only by load exceptions found in
        // setInitsuccess.
        return mInitSuccessed && mLoadPluginEnd;
    }

    // 无网络时弹出提示框并返回 true
    private boolean isNetworkOff() {
        // Clears mInitSuccessed and shows a prompt. The dialog is cancelable with no cancel
        // listener, so dismissing it without the confirm button leaves the game without any init
        // callback.
        if (!networkReachable(mContext)) {
            mInitSuccessed = false;
            int android_os_Build_VERSION_CODES_LOLLIPOP_MR1 = 22;
            int sdkVersion = Build.VERSION.SDK_INT;
            int progressDialogTheme = android.R.style.Theme_Dialog;
            // API level 22 and later get the device-default alert theme; older versions get the
            // plain dialog theme.
            if (sdkVersion >= android_os_Build_VERSION_CODES_LOLLIPOP_MR1) {
                progressDialogTheme = android.R.style.Theme_DeviceDefault_Dialog_Alert;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, progressDialogTheme);
            builder.setTitle(ResourceIds.getString(mContext,"RSDK_TEXT_PROMPT"))
                    .setMessage(ResourceIds.getString(mContext,"RSDK_TEXT_NETWORK_UNREACHABLE"))
                    .setCancelable(true)
                    .setPositiveButton(ResourceIds.getString(mContext,"RSDK_TEXT_SURE"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mInitlistener.onInitFail("network fail");
                        }
                    });
            builder.create().show();
            return true;
        }
        return false;
    }

    // 网络连接状态
    private boolean networkReachable(Context context) {
        // A null active network means no default connection and counts as unreachable, as does any
        // exception while querying, so init() then stops and shows the dialog.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            return activeNetwork.isConnected();
        } catch (Exception e) {
            LogUtil.tag("TIPS").error(e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 调用插件的自定义方法（无返回值）
     */
    public void callFunction(String functionType, String functionName, String functionParam) {
        if (isDebugModel) {
            JSONObject functionJsonObj = new JSONObject();
            try {
                functionJsonObj.put("functionType", functionType);
                functionJsonObj.put("functionName", functionName);
                functionJsonObj.put("functionParam", functionParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("callFunction", "自定义方法-无返回值", functionJsonObj));
        }
        // A param exists only for non-null, non-empty text; empty and null calls use the
        // parameterless overloads and the "callFunction_" tracking key.
        boolean hasParam = (functionParam != null && !functionParam.isEmpty());
        RSDKParam param = null;
        if (hasParam) {
            DotAnalytics.getInstance().track("callFunction_params_" + functionType + "_" + functionName, functionParam);
            // Text that JsonUtil.parse rejects is still sent, as the raw string.
            try {
                String jsonParam = JsonUtil.parse(functionParam);
                param = new RSDKParam(jsonParam);
                LogUtil.tag("TIPS").info("调用无返回值自定义方法，传入参数格式为 json 串");
            } catch (JSONException e) {
                LogUtil.tag("TIPS").info("调用无返回值自定义方法，传入参数格式非 json 串");
                param = new RSDKParam(functionParam);
            }
        } else {
            DotAnalytics.getInstance().track("callFunction_" + functionType + "_" + functionName, functionParam);
        }
        // Dispatch by type: "user", "iap", "social" and "share" go to that kind's current plug-in
        // id. Any other type, "push" included, does nothing here.
        if ("user".equals(functionType)) {
            if (hasParam) {
                RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, functionName, param);
            } else {
                RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, functionName);
            }
        } else if ("iap".equals(functionType)) {
            if (hasParam) {
                RSDKIAP.getInstance().callFunction(mCurrentpayPluginId, functionName, param);
            } else {
                RSDKIAP.getInstance().callFunction(mCurrentpayPluginId, functionName);
            }
        } else if ("social".equals(functionType)) {
            if (hasParam) {
                RSDKSocial.getInstance().callFunction(mCurrentSocialPluginId, functionName, param);
            } else {
                RSDKSocial.getInstance().callFunction(mCurrentSocialPluginId, functionName);
            }
        } else if ("share".equals(functionType)) {
            if (hasParam) {
                RSDKShare.getInstance().callFunction(mCurrentSharePluginId, functionName, param);
            } else {
                RSDKShare.getInstance().callFunction(mCurrentSharePluginId, functionName);
            }
        } else if ("analytics".equals(functionType)) {
            // Every analytics plug-in gets the call, as every analytics event.
            for (String pluginId : mAnalyticsPluginIdList) {
                if (hasParam) {
                    RSDKAnalytics.getInstance().callFunction(pluginId, functionName, param);
                } else {
                    RSDKAnalytics.getInstance().callFunction(pluginId, functionName);
                }
            }
        }
    }

    /**
     * 调用插件的自定义方法（有返回值）
     */
    public String callStringFunction(String functionType, String functionName, String functionParam) {
        String result = "";
        if (isDebugModel) {
            JSONObject functionJsonObj = new JSONObject();
            try {
                functionJsonObj.put("functionType", functionType);
                functionJsonObj.put("functionName", functionName);
                functionJsonObj.put("functionParam", functionParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("callStringFunction", "自定义方法-有返回值", functionJsonObj));
        }
        // Same parameter handling as callFunction. The result stays "" for an unknown type, or for
        // "analytics" with no analytics plug-ins.
        boolean hasParam = (functionParam != null && !functionParam.isEmpty());
        RSDKParam param = null;
        if (hasParam) {
            DotAnalytics.getInstance().track("callStringFunction_params_" + functionType + "_" + functionName, functionParam);
            try {
                // This message is logged before parsing, so text that fails to parse produces both
                // messages.
                LogUtil.tag("TIPS").info("调用有返回值自定义方法，传入参数格式为 json 串");
                String jsonParam = JsonUtil.parse(functionParam);
                param = new RSDKParam(jsonParam);
            } catch (JSONException e) {
                LogUtil.tag("TIPS").info("调用自返回值定义方法，传入参数格式非 json 串");
                param = new RSDKParam(functionParam);
            }
        } else {
            DotAnalytics.getInstance().track("callStringFunction_" + functionType + "_" + functionName, functionParam);
        }
        if ("user".equals(functionType)) {
            if (hasParam) {
                result = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, param);
            } else {
                result = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName);
            }

        } else if ("iap".equals(functionType)) {
            if (hasParam) {
                result = RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName, param);
            } else {
                result = RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName);
            }

        } else if ("social".equals(functionType)) {
            if (hasParam) {
                result = RSDKSocial.getInstance().callStringFunction(mCurrentSocialPluginId, functionName, param);
            } else {
                result = RSDKSocial.getInstance().callStringFunction(mCurrentSocialPluginId, functionName);
            }

        } else if ("share".equals(functionType)) {
            if (hasParam) {
                result = RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName, param);
            } else {
                result = RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName);
            }

        } else if ("analytics".equals(functionType)) {
            // Every analytics plug-in gets the call; the answer is the last plug-in's.
            for (String pluginId : mAnalyticsPluginIdList) {
                if (hasParam) {
                    result = RSDKAnalytics.getInstance().callStringFunction(pluginId, functionName, param);
                } else {
                    result = RSDKAnalytics.getInstance().callStringFunction(pluginId, functionName);
                }
            }

        }
        return result;
    }

    /**
     * 调用插件的自定义方法（异步回调）
     */
    public void callStringFunction(String functionType, String functionName, String functionParam, RSDKCustomFunctionListener callStringFunctionlistener) {
        if (isDebugModel) {
            JSONObject functionJsonObj = new JSONObject();
            try {
                functionJsonObj.put("functionType", functionType);
                functionJsonObj.put("functionName", functionName);
                functionJsonObj.put("functionParam", functionParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("callStringFunctionWithCallback", "自定义方法-异步回调", functionJsonObj));
        }
        // Same parameter handling as the other two variants. The answer arrives through the given
        // listener, which is never called for an unknown type.
        boolean hasParam = (functionParam != null && !functionParam.isEmpty());
        RSDKParam param = null;
        if (hasParam) {
            DotAnalytics.getInstance().track("callStringFunction_listener_params_" + functionType + "_" + functionName, functionParam);
            try {
                String jsonParam = JsonUtil.parse(functionParam);
                param = new RSDKParam(jsonParam);
            } catch (JSONException e) {
                param = new RSDKParam(functionParam);
            }
        } else {
            DotAnalytics.getInstance().track("callStringFunction_listener_" + functionType + "_" + functionName, functionParam);
        }
        if ("user".equals(functionType)) {
            if (hasParam) {
                RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, callStringFunctionlistener, param);
            } else {
                RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, callStringFunctionlistener);
            }
        } else if ("iap".equals(functionType)) {
            if (hasParam) {
                RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName, callStringFunctionlistener, param);
            } else {
                RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName, callStringFunctionlistener);
            }
        } else if ("social".equals(functionType)) {
            if (hasParam) {
                RSDKSocial.getInstance().callStringFunction(mCurrentSocialPluginId, functionName, callStringFunctionlistener, param);
            } else {
                RSDKSocial.getInstance().callStringFunction(mCurrentSocialPluginId, functionName, callStringFunctionlistener);
            }
        } else if ("share".equals(functionType)) {
            // Share and push calls always take the first id from that kind's list; share also
            // overwrites mCurrentSharePluginId with it.
            mCurrentSharePluginId = RSDKShare.getInstance().getPluginId().get(0);
            if (hasParam) {
                RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName, callStringFunctionlistener, param);
            } else {
                RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName, callStringFunctionlistener);
            }

        } else if ("push".equals(functionType)) {
            String mCurrentPushPlagin = RSDKPush.getInstance().getPluginId().get(0);
            if (hasParam) {
                RSDKPush.getInstance().callStringFunction(mCurrentPushPlagin, functionName, callStringFunctionlistener, param);
            } else {
                RSDKPush.getInstance().callStringFunction(mCurrentPushPlagin, functionName, callStringFunctionlistener);
            }
        }
    }


    /**
     * Check order: throttle, init, store the listener, then debug-only product validation. A
     * failed validation returns without any listener call. The product map gets "Pid" = mPid,
     * which is "" before the first login success.
     */
    @Override
    public void pay(ProductInfo productInfo, PayListener payListener) {
        LogUtil.clearSection();
        LogUtil.setSection("PAY");
        LogUtil.tag("PROCEDURE").info("pay() invoked");
        if (mControlTime.getCurrentState()) {
            payListener.onPayFail("操作太频繁，请稍后再试");
            return;
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            payListener.onPayFail("please call init first!");
            return;
        }
        mPayListener = payListener;
        LogUtil.tag("PARAM-PAY").debug(new Gson().toJson(productInfo));
        // Product validation runs only in debug mode; in release every ProductInfo goes through.
        if (isDebugModel && !ParamValidator.checkProductInfo(productInfo)) {
            return;
        }
        Map<String, String> infoMap = productInfo.toMap();
        infoMap.put("Pid", mPid);
        if (isDebugModel) {
            JSONObject productInfoJsonObj = new JSONObject();
            try {
                productInfoJsonObj.put("productInfo", new Gson().toJson(productInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("pay", "支付-必接", productInfoJsonObj));
            DotAnalytics.getInstance().track("pay", new Gson().toJson(productInfo));
        }
        // 必接 支付 发起订单功能
        ArrayList<String> iapPluginIdList = RSDKIAP.getInstance().getPluginId();
        // Only a single IAP plug-in becomes mCurrentpayPluginId. With none or several, the
        // framework chooses and the field keeps its earlier value, so the order id saved in the
        // IAP callback belongs to that earlier plug-in, or is not saved at all while the field is
        // still empty.
        if (iapPluginIdList.size() == 1) {
            mCurrentpayPluginId = iapPluginIdList.get(0);
            RSDKIAP.getInstance().payForProduct(mCurrentpayPluginId, infoMap);
        } else {
            LogUtil.tag("PROCEDURE").info("multi pay function :" + iapPluginIdList.size());
            for (int i = 0; i < iapPluginIdList.size(); i++) {
                LogUtil.tag("TIPS").info("iapPluginIdList " + i + ":" + iapPluginIdList.get(i));
            }
            RSDKIAP.getInstance().payForProduct(infoMap);
        }
    }

    // 必接 分享功能
    @Override
    public void share(ShareInfo paramShareInfo, ShareListener sharelistener) {
        // Needs init, makes this listener the only active share listener, packs the ShareInfo into
        // a JSON "data" entry and sends it to the single share plug-in or lets the framework
        // choose among several.
        LogUtil.tag("PROCEDURE").info("share() invoked");
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            sharelistener.onShareFail("please call init first!");
            return;
        }
        mSharelistener = sharelistener;
        rgSharelistener = null;
        LogUtil.tag("PARAM-SHARE").debug(new Gson().toJson(paramShareInfo));
        if (isDebugModel) {
            JSONObject shareJsonObj = new JSONObject();
            try {
                shareJsonObj.put("shareInfo", new Gson().toJson(paramShareInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("share", "分享", shareJsonObj));
            DotAnalytics.getInstance().track("share", new Gson().toJson(paramShareInfo));
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        JSONObject jsonObj = new JSONObject();
        try {
            // With JSONObject.put, a null value removes the key, so ShareInfo fields left null are
            // absent from the JSON rather than present as null.
            jsonObj.put("callbackHandler", paramShareInfo.getCallback());
            jsonObj.put("caption", paramShareInfo.getCaption());
            jsonObj.put("description", paramShareInfo.getDescription());
            jsonObj.put("link", paramShareInfo.getLink());
            jsonObj.put("picture", paramShareInfo.getPictureUrl());
            jsonObj.put("useMessenger", paramShareInfo.getUseMessenger());
            jsonObj.put("pictureBase64", paramShareInfo.getPictureBase64());

            paramsMap.put("data", jsonObj.toString());
        } catch (Exception e) {
            sharelistener.onShareFail("share fail");
            e.printStackTrace();
        }
        ArrayList<String> sharePluginIdList = RSDKShare.getInstance().getPluginId();
        if (sharePluginIdList.size() == 1) {
            mCurrentSharePluginId = sharePluginIdList.get(0);
            RSDKShare.getInstance().share(mCurrentSharePluginId, paramsMap);
        } else {
            LogUtil.tag("PROCEDURE").info("multi share function :" + sharePluginIdList.size());
            for (int i = 0; i < sharePluginIdList.size(); i++) {
                LogUtil.tag("TIPS").info("sharePluginIdList " + i + ":" + sharePluginIdList.get(i));
            }
            RSDKShare.getInstance().share(paramsMap);
        }
    }

    // 必接 rg分享功能
    @Override
    public void rgShare(ShareInfo paramShareInfo, ShareListener sharelistener) {
        // Differs from share: a null listener only shows a toast, the call is tracked before any
        // check, a null ShareInfo is rejected after the listener is stored, and only five fields
        // are sent.
        LogUtil.tag("PROCEDURE").info("share() invoked");
        DotAnalytics.getInstance().track("rgShare", new Gson().toJson(paramShareInfo));

        if(sharelistener==null){
            ParamValidator.showToast("分享失败，参数错误：sharelistener不能为null");
            return;
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            sharelistener.onShareFail("please call init first!");
            return;
        }

        // Clearing mSharelistener routes the share callback only to this call's listener.
        rgSharelistener = sharelistener;
        mSharelistener = null;
        if(paramShareInfo==null){
            ParamValidator.showToast("分享失败，参数错误：ShareInfo不能为null");
            sharelistener.onShareFail("info cannot be null");
            return;
        }
        LogUtil.tag("PARAM-SHARE").debug(new Gson().toJson(paramShareInfo));
        if (isDebugModel) {
            JSONObject shareJsonObj = new JSONObject();
            try {
                shareJsonObj.put("shareInfo", new Gson().toJson(paramShareInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("rgShare", "Rgame-分享", shareJsonObj));
            DotAnalytics.getInstance().track("share", new Gson().toJson(paramShareInfo));
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("callbackHandler", paramShareInfo.getCallback());
            jsonObj.put("caption", paramShareInfo.getCaption());
            jsonObj.put("description", paramShareInfo.getDescription());
            jsonObj.put("link", paramShareInfo.getLink());
            jsonObj.put("picture", paramShareInfo.getPictureUrl());
            paramsMap.put("data", jsonObj.toString());
        } catch (Exception e) {
            sharelistener.onShareFail("share fail");
            e.printStackTrace();
        }

        ArrayList<String> sharePluginIdList = RSDKShare.getInstance().getPluginId();
        if (sharePluginIdList.size() == 1) {
            mCurrentSharePluginId = sharePluginIdList.get(0);
            RSDKShare.getInstance().share(mCurrentSharePluginId, paramsMap);
        } else {
            LogUtil.tag("PROCEDURE").info("multi share function :" + sharePluginIdList.size());
            for (int i = 0; i < sharePluginIdList.size(); i++) {
                LogUtil.tag("TIPS").info("sharePluginIdList " + i + ":" + sharePluginIdList.get(i));
            }
            RSDKShare.getInstance().share(paramsMap);
        }
    }

    /**
     * Validated in every mode, unlike the debug-only checks of the login and pay analytics. The
     * zone id must be non-empty and match ^[0-9]*$, so "12" passes and "s1" is rejected with a
     * toast. The "heartbeat" event then goes to every analytics plug-in.
     */
    @Override
    public void onlineAnalytics(AnalyticsInfo paramAnalyticsInfo) {
        LogUtil.tag("PROCEDURE").info("onlineAnalytics() invoked");
        LogUtil.tag("PARAM-ONLINEANALYTICS").debug(new Gson().toJson(paramAnalyticsInfo));
        DotAnalytics.getInstance().track("onlineAnalytics", new Gson().toJson(paramAnalyticsInfo));

        if (TextUtils.isEmpty(paramAnalyticsInfo.getGameUserID())){
            ParamValidator.showToast("在线时长统计失败，参数错误：gameUserID不能为null或空字符串");
            return;
        }
        if (TextUtils.isEmpty(paramAnalyticsInfo.getZoneID())){
            ParamValidator.showToast("在线时长统计失败，参数错误：zoneID不能为null或空字符串");
            return;
        }
        if (!paramAnalyticsInfo.getZoneID().matches("^[0-9]*$")){
            ParamValidator.showToast("在线时长统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
            return;
        }

        HashMap<String, String> onlineMap = new HashMap<String, String>();
        onlineMap.put("game_user_id", paramAnalyticsInfo.getGameUserID());
        onlineMap.put("server_id", paramAnalyticsInfo.getZoneID());
        //非接参数，未传入时，填充空字符串
        onlineMap.put("sub_app_id", (paramAnalyticsInfo.getSubAppId() == null) ? "" : paramAnalyticsInfo.getSubAppId());
        onlineMap.put("other", (TextUtils.isEmpty(paramAnalyticsInfo.getOther())) ? "" : paramAnalyticsInfo.getOther());
        if (isDebugModel) {
            JSONObject onlineJsonObj = new JSONObject();
            try {
                onlineJsonObj.put("analyticsInfo", new Gson().toJson(paramAnalyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("onlineAnalytics", "在线统计", onlineJsonObj));
        }
        for (String pluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(pluginId, "heartbeat", onlineMap);
        }
    }

    @Override
    public void loginAnalytics(AnalyticsInfo paramAnalyticsInfo) {
        LogUtil.tag("PROCEDURE").info("loginAnalytics() invoked");
        LogUtil.tag("PARAM-LOGINANALYTICS").debug(new Gson().toJson(paramAnalyticsInfo));
        // Validation runs only in debug mode; a failure returns before any plug-in is called.
        if (isDebugModel && !ParamValidator.checkUserAnalyticsData(paramAnalyticsInfo, "登录")) return;

        HashMap<String, String> loginMap = formatUserAnalticsDataToMap(paramAnalyticsInfo);
        if (isDebugModel) {
            JSONObject loginJsonObj = new JSONObject();
            try {
                loginJsonObj.put("analyticsInfo", new Gson().toJson(paramAnalyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("loginAnalytics", "登录统计-必接", loginJsonObj));
            DotAnalytics.getInstance().track("loginAnalytics", new Gson().toJson(paramAnalyticsInfo));
        }
        for (String pluginId : mAnalyticsPluginIdList) {
            // Each analytics plug-in gets the same map, in the order initPluginIdList set.
            RSDKAnalytics.getInstance().logEvent(pluginId, "completed_login", loginMap);
        }
    }


    /**
     * Like loginAnalytics, but sends "completed_registration" and is tracked before validation.
     */
    @Override
    public void registAnalytics(AnalyticsInfo paramAnalyticsInfo) {
        LogUtil.tag("PROCEDURE").info("registAnalytics() invoked");
        LogUtil.tag("PARAM-REGISTANALYTICS").debug(new Gson().toJson(paramAnalyticsInfo));
        DotAnalytics.getInstance().track("registAnalytics", new Gson().toJson(paramAnalyticsInfo));

        if (isDebugModel &&  !ParamValidator.checkUserAnalyticsData(paramAnalyticsInfo, "注册")) return;
        HashMap<String, String> registMap = formatUserAnalticsDataToMap(paramAnalyticsInfo);

        if (isDebugModel) {
            JSONObject registJsonObj = new JSONObject();
            try {
                registJsonObj.put("analyticsInfo", new Gson().toJson(paramAnalyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("registAnalytics", "注册统计-必接", registJsonObj));
        }
        for (String pluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(pluginId, "completed_registration", registMap);
        }
    }


    /**
     * 填充用户统计的数据
     *
     * @param analyticsInfo 传入的角色信息
     * @return Map形式的填充好的数据
     */
    private HashMap<String, String> formatUserAnalticsDataToMap(AnalyticsInfo analyticsInfo) {
        // Defaults: empty level and VIP level become "0", and empty castle level and other become
        // "". sub_app_id becomes "" only when null, so an empty string passes through. For
        // example, roleLevel "" and roleVipLevel "5" give level "0" and vip_level "5". timestamp
        // is copied as given.
        HashMap<String, String> userAnalticsDataMap = new HashMap<String, String>();
        userAnalticsDataMap.put("game_user_id", analyticsInfo.getGameUserID());
        userAnalticsDataMap.put("game_user_name", analyticsInfo.getGameUserName());
        userAnalticsDataMap.put("platform_user_id", mPrefixPid);

        //注册时间，有注册时间则传入
        userAnalticsDataMap.put("timestamp", analyticsInfo.getRegistTimestamp());

        //等级非接，未传入时默认填充0
        userAnalticsDataMap.put("level", (TextUtils.isEmpty(analyticsInfo.getRoleLevel())) ? "0" : analyticsInfo.getRoleLevel());
        //VIP等级非接，未传入时默认填充0
        userAnalticsDataMap.put("vip_level", (!TextUtils.isEmpty(analyticsInfo.getRoleVipLevel())) ? analyticsInfo.getRoleVipLevel() : "0");


        userAnalticsDataMap.put("server_id", analyticsInfo.getZoneID());
        userAnalticsDataMap.put("server_name", analyticsInfo.getZoneName());
        //非接，未传入则空字符串
        userAnalticsDataMap.put("sub_app_id", (analyticsInfo.getSubAppId() == null) ? "" : analyticsInfo.getSubAppId());
        //非接，未传入则空字符串
        userAnalticsDataMap.put("other", (TextUtils.isEmpty(analyticsInfo.getOther())) ? "" : analyticsInfo.getOther());
        //非接，未传入则空字符串
        userAnalticsDataMap.put("castle_level", (!TextUtils.isEmpty(analyticsInfo.getCastleLevel())) ? analyticsInfo.getCastleLevel() : "");
        return userAnalticsDataMap;
    }

    /**
     * Debug-only validation, then a fixed map. Its defaults differ from the user analytics: level
     * "1" instead of "0", currency "CNY", num_transactions "1" and content_type "gold" when empty.
     * The IAP success callback also calls this with its own built AnalyticsInfo.
     */
    @Override
    public void payAnalytics(AnalyticsInfo paramAnalyticsInfo) {
        LogUtil.tag("PROCEDURE").info("payAnalytics() invoked");
        LogUtil.tag("PARAM-PAYANALYTICS").debug(new Gson().toJson(paramAnalyticsInfo));

        if (isDebugModel &&  !ParamValidator.checkAnalyticsInfo(paramAnalyticsInfo)) return;

        HashMap<String, String> payMap = new HashMap<String, String>();
        payMap.put("game_user_id", paramAnalyticsInfo.getGameUserID());
        payMap.put("game_user_name", paramAnalyticsInfo.getGameUserName());
        payMap.put("platform_user_id", mPrefixPid);
        //支付统计角色等级默认为1
        payMap.put("level", (TextUtils.isEmpty(paramAnalyticsInfo.getRoleLevel())) ? "1" : paramAnalyticsInfo.getRoleLevel());
        //支付统计角色VIP等级默认为0
        payMap.put("vip_level", (TextUtils.isEmpty(paramAnalyticsInfo.getRoleVipLevel())) ? "0" : paramAnalyticsInfo.getRoleVipLevel());
        payMap.put("server_id", paramAnalyticsInfo.getZoneID());
        payMap.put("server_name", paramAnalyticsInfo.getZoneName());
        payMap.put("game_orderid", paramAnalyticsInfo.getOrderID());
        // 支付统计货币默认为CNY
        payMap.put("currency", TextUtils.isEmpty(paramAnalyticsInfo.getCurrency()) ? "CNY" : paramAnalyticsInfo.getCurrency());
        payMap.put("price", paramAnalyticsInfo.getPrice());
        payMap.put("num_items", paramAnalyticsInfo.getCoinNum());
        //交易的计数器，未传入则默认为1
        payMap.put("num_transactions", (!TextUtils.isEmpty(paramAnalyticsInfo.getProductCount())) ? paramAnalyticsInfo.getProductCount() : "1");
        //交易的内容类型，未传入则默认为gold
        payMap.put("content_type", TextUtils.isEmpty(paramAnalyticsInfo.getProductType()) ? "gold" : paramAnalyticsInfo.getProductType());
        //非接，未传入则空字符串
        payMap.put("sub_app_id", (paramAnalyticsInfo.getSubAppId() == null) ? "" : paramAnalyticsInfo.getSubAppId());
        //非接，未传入则空字符串
        payMap.put("other", (!TextUtils.isEmpty(paramAnalyticsInfo.getOther())) ? paramAnalyticsInfo.getOther() : "");
        if (isDebugModel) {
            JSONObject payJsonObj = new JSONObject();
            try {
                payJsonObj.put("analyticsInfo", new Gson().toJson(paramAnalyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("payAnalytics", "支付统计-必接", payJsonObj));
            DotAnalytics.getInstance().track("payAnalytics", new Gson().toJson(paramAnalyticsInfo));
        }
        for (String pluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(pluginId, "completed_pay", payMap);
        }
    }

    /**
     * Same map as login and registration, sent as "user_update" after debug-only validation.
     */
    @Override
    public void updateAnalytics(AnalyticsInfo paramAnalyticsInfo) {

        LogUtil.tag("PROCEDURE").info("updateAnalytics() invoked");
        LogUtil.tag("PARAM-UPDATEANALYTICS").debug(new Gson().toJson(paramAnalyticsInfo));
        DotAnalytics.getInstance().track("updateAnalytics", new Gson().toJson(paramAnalyticsInfo));

        if (isDebugModel &&  !ParamValidator.checkUserAnalyticsData(paramAnalyticsInfo, "升级")) return;

        HashMap<String, String> updateMap = formatUserAnalticsDataToMap(paramAnalyticsInfo);
        if (isDebugModel) {
            JSONObject updateJsonObj = new JSONObject();
            try {
                updateJsonObj.put("analyticsInfo", new Gson().toJson(paramAnalyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("updateAnalytics", "升级统计", updateJsonObj));
        }
        for (String pluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(pluginId, "user_update", updateMap);
        }
    }

    /**
     * Debug logging runs before validation, so rejected calls are still recorded. Validation runs
     * in every mode: a non-empty game user id and a zone id matching ^[0-9]*$, then
     * "completed_tutorial" goes to every analytics plug-in.
     */
    @Override
    public void tutorialAnalytics(AnalyticsInfo paramAnalyticsInfo) {
        LogUtil.tag("PROCEDURE").info("tutorialAnalytics() invoked");
        LogUtil.tag("PARAM-TUTORIALANALYTICS").debug(new Gson().toJson(paramAnalyticsInfo));

        //tutorialEndEvent
        JSONObject tutorialJsonObj = new JSONObject();
        if (isDebugModel) {
            try {
                tutorialJsonObj.put("analyticsInfo", new Gson().toJson(paramAnalyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("tutorialAnalytics", "新手引导完成统计", tutorialJsonObj));
            DotAnalytics.getInstance().track("tutorialAnalytics", new Gson().toJson(paramAnalyticsInfo));
        }

        if (TextUtils.isEmpty(paramAnalyticsInfo.getGameUserID())){
            ParamValidator.showToast("新手引导完成统计失败，参数错误：gameUserID不能为null或空字符串");
            return;
        }
        if (TextUtils.isEmpty(paramAnalyticsInfo.getZoneID())){
            ParamValidator.showToast("新手引导完成统计失败，参数错误：zoneID不能为null或空字符串");
            return;
        }
        if (!paramAnalyticsInfo.getZoneID().matches("^[0-9]*$")){
            ParamValidator.showToast("新手引导完成统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
            return;
        }

        HashMap<String, String> tutorialMap = new HashMap<String, String>();
        tutorialMap.put("game_user_id", paramAnalyticsInfo.getGameUserID());
        tutorialMap.put("server_id", paramAnalyticsInfo.getZoneID());
        //非接，未传入则空字符串
        tutorialMap.put("sub_app_id", (paramAnalyticsInfo.getSubAppId() == null) ? "" : paramAnalyticsInfo.getSubAppId());
        //非接，未传入则空字符串
        tutorialMap.put("other", (TextUtils.isEmpty(paramAnalyticsInfo.getOther())) ? "" : paramAnalyticsInfo.getOther());
        for (String pluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(pluginId, "completed_tutorial", tutorialMap);
        }
    }

    /**
     * Like tutorialAnalytics, but also requires a digits-only step, e.g. "3" passes and "3a" is
     * rejected, and sends "tutorial_step".
     */
    @Override
    public void tutorialStepAnalytics(AnalyticsInfo paramAnalyticsInfo) {
        LogUtil.tag("PROCEDURE").info("tutorialStepAnalytics() invoked");
        LogUtil.tag("PARAM-TUTORIALSTEPANALYTICS").debug(new Gson().toJson(paramAnalyticsInfo));

        //tutorialStepEvent
        JSONObject tutorialStepJsonObj = new JSONObject();
        if (isDebugModel) {
            try {
                tutorialStepJsonObj.put("analyticsInfo", new Gson().toJson(paramAnalyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("tutorialStepAnalytics", "新手引导步数统计", tutorialStepJsonObj));
            DotAnalytics.getInstance().track("tutorialStepAnalytics", new Gson().toJson(paramAnalyticsInfo));
        }
        if (TextUtils.isEmpty(paramAnalyticsInfo.getGameUserID())){
            ParamValidator.showToast("新手引导步数统计失败，参数错误：gameUserID不能为null或空字符串");
            return;
        }
        if (TextUtils.isEmpty(paramAnalyticsInfo.getZoneID())){
            ParamValidator.showToast("新手引导步数统计失败，参数错误：zoneID不能为null或空字符串");
            return;
        }
        if (!paramAnalyticsInfo.getZoneID().matches("^[0-9]*$")){
            ParamValidator.showToast("新手引导步数统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
            return;
        }
        if (TextUtils.isEmpty(paramAnalyticsInfo.getStep())){
            ParamValidator.showToast("新手引导步数统计失败，参数错误：step不能为null或空字符串");
            return;
        }
        if (!paramAnalyticsInfo.getStep().matches("^[0-9]*$")){
            ParamValidator.showToast("新手引导步数统计失败，参数错误：step格式不正确，须由纯数字组成");
            return;
        }
        HashMap<String, String> tutorialStepMap = new HashMap<String, String>();
        tutorialStepMap.put("game_user_id", paramAnalyticsInfo.getGameUserID());
        tutorialStepMap.put("server_id", paramAnalyticsInfo.getZoneID());
        tutorialStepMap.put("step", paramAnalyticsInfo.getStep());
        //非接，未传入则空字符串
        tutorialStepMap.put("sub_app_id", (paramAnalyticsInfo.getSubAppId() == null) ? "" : paramAnalyticsInfo.getSubAppId());
        //非接，未传入则空字符串
        tutorialStepMap.put("other", (TextUtils.isEmpty(paramAnalyticsInfo.getOther())) ? "" : paramAnalyticsInfo.getOther());
        for (String pluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(pluginId, "tutorial_step", tutorialStepMap);
        }
    }

    /**
     * onPause, onStop, onWindowFocusChanged, onRestart, onNewIntent, onActivityResult and
     * onRequestPermissionsResult reach the plug-ins without an init check; only onStart and
     * onResume are deferred.
     */
    @Override
    public void onPause() {
        LogUtil.tag("PROCEDURE").info("onPause() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onPause", "生命周期方法-onPause-必接", null));
            DotAnalytics.getInstance().track("onPause", "");
        }
        PluginWrapper.onPause();
    }

    @Override
    public void onStop() {
        LogUtil.tag("PROCEDURE").info("onStop() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onStop", "生命周期方法-onStop-必接", null));
            DotAnalytics.getInstance().track("onStop", "");
        }
        PluginWrapper.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.tag("PROCEDURE").info("onWindowFocusChanged() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onWindowFocusChanged", "生命周期方法-onWindowFocusChanged-必接", null));
            DotAnalytics.getInstance().track("onWindowFocusChanged", "");
        }
        PluginWrapper.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRestart() {
        LogUtil.tag("PROCEDURE").info("onRestart() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onRestart", "生命周期方法-onRestart-必接", null));
            DotAnalytics.getInstance().track("onRestart", "");
        }
        PluginWrapper.onRestart();
    }

    @Override
    public void onDestory() {
        LogUtil.tag("PROCEDURE").info("onDestory() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onDestory", "生命周期方法-onDestory-必接", null));
            DotAnalytics.getInstance().track("onDestory", "");
        }
        // With both flags cleared, initSuccess() is false and the next init() goes through the
        // full sequence and can report success again.
        mInitSuccessed = false;
        mInitReported = false;
        PluginWrapper.onDestroy();
        // 插件释放后SDK重新init，则需要重新加载插件
        RSDK.getInstance().release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.tag("PROCEDURE").info("onNewIntent() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onNewIntent", "生命周期方法-onNewIntent-必接", null));
            DotAnalytics.getInstance().track("onNewIntent", "");
        }
        PluginWrapper.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.tag("PROCEDURE").info("onActivityResult() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onActivityResult", "生命周期方法-onActivityResult-必接", null));
            DotAnalytics.getInstance().track("onActivityResult", "");
        }
        PluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.tag("PROCEDURE").info("onRequestPermissionsResult() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onRequestPermissionsResult", "生命周期方法-onRequestPermissionsResult-必接", null));
            DotAnalytics.getInstance().track("onRequestPermissionsResult", "");
        }
        PluginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Before init completes the call is only remembered in RSDKStatus and replayed by
     * delayCallLifecycle; the debug event is logged only when the call reaches the plug-ins.
     */
    @Override
    public void onStart() {
        LogUtil.tag("PROCEDURE").info("onStart() invoked");
        if (!initSuccess()) {
            LogUtil.tag("PROCEDURE").info("onStart() failed, please wait RSDK inited");
            RSDKStatus.isNeedCallStart = true;
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onStart", "生命周期方法-onStart-必接", null));
            DotAnalytics.getInstance().track("onStart", "");
        }
        PluginWrapper.onStart();
    }

    /**
     * Same deferral as onStart, using its own RSDKStatus flag.
     */
    @Override
    public void onResume() {
        LogUtil.tag("PROCEDURE").info("onResume() invoked");
        if (!initSuccess()) {
            RSDKStatus.isNeedCallResume = true;
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("onResume", "生命周期方法-onResume-必接", null));
            DotAnalytics.getInstance().track("onResume", "");
        }
        PluginWrapper.onResume();
    }

    /**
     * Runs from the init wrapper after both init flags are set, so the replayed onStart and
     * onResume pass their init checks. Each flag is cleared after its replay, and start always
     * precedes resume.
     */
    private void delayCallLifecycle() {
        Log.d(TAG, "delay Call Lifecycle");
        if (RSDKStatus.isNeedCallStart) {
            this.onStart();
            RSDKStatus.isNeedCallStart = false;
        }
        if (RSDKStatus.isNeedCallResume) {
            this.onResume();
            RSDKStatus.isNeedCallResume = false;
        }
    }

    /**
     * Failure codes from this side: "3" before init, "4" without an ad plug-in, "5" when the
     * plug-in lacks "isAdCapped" and "2" for a non-JSON result. The plug-in answers with JSON
     * holding "code" and "data": {"code":"0","data":"x"} gives onSuccess("x"), and
     * {"code":"7","data":"y"} gives onFail("7","y").
     */
    @Override
    public void isAdCapped(String params, final AdListener listener) {
        LogUtil.tag("PROCEDURE").info("isAdCapped() invoked");
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            listener.onFail("3", "please call init first!");
            return;
        }
        if (TextUtils.isEmpty(mAdPluginId)) {
            LogUtil.tag("TIPS").error("no mAdPluginId");
            listener.onFail("4", "no mAdPluginId");
            return;
        }
        if (listener == null) {
            LogUtil.tag("TIPS").error("ad listener can't be null");
            return;
        }

        if (RSDKUser.getInstance().isFunctionSupported(mAdPluginId, "isAdCapped")) {
            RSDKParam rsdkParam = new RSDKParam(params);
            RSDKUser.getInstance().callStringFunction(mAdPluginId, "isAdCapped", new RSDKCustomFunctionListener() {
                @Override
                public void onCallBack(String result) {
                    String jsonStr = result;
                    try {
                        JSONObject obj = new JSONObject(jsonStr);
                        String code = obj.optString("code");
                        String data = obj.optString("data");
                        // A missing "code" reads as "" through optString and so counts as failure.
                        if ("0".equals(code)) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(code, data);
                        }
                    } catch (JSONException e) {
                        listener.onFail("2", "json error");
                    }

                }
            }, rsdkParam);

        } else {
            LogUtil.tag("TIPS").error("isAdCapped unSupport");
            listener.onFail("5", "isAdCapped unSupport");
        }

    }

    /**
     * Same error codes and result decoding as isAdCapped, calling the ad plug-in's "showAd"
     * function.
     */
    @Override
    public void showAd(String params, final AdListener listener) {
        LogUtil.tag("PROCEDURE").info("showAd() invoked");
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            listener.onFail("3", "please call init first!");
            return;
        }
        if (TextUtils.isEmpty(mAdPluginId)) {
            LogUtil.tag("TIPS").error("no mAdPluginId");
            listener.onFail("4", "no mAdPluginId");
            return;
        }
        if (listener == null) {
            LogUtil.tag("TIPS").error("ad listener can't be null");
            return;
        }

        if (RSDKUser.getInstance().isFunctionSupported(mAdPluginId, "showAd")) {

            RSDKParam rsdkParam = new RSDKParam(params.toString());
            RSDKUser.getInstance().callStringFunction(mAdPluginId, "showAd", new RSDKCustomFunctionListener() {
                @Override
                public void onCallBack(String result) {
                    String jsonStr = result;
                    try {
                        JSONObject obj = new JSONObject(jsonStr);

                        String code = obj.optString("code");
                        String data = obj.optString("data");
                        if ("0".equals(code)) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(code, data);
                        }
                    } catch (JSONException e) {
                        listener.onFail("2", "json error");
                    }
                }
            }, rsdkParam);

        } else {
            LogUtil.tag("TIPS").error("showAd unSupport");
            listener.onFail("5", "showAd unSupport");
        }

    }

    /**
     * Reports true whenever an ad plug-in id exists, without asking the plug-in. Before init, or
     * with a null listener, it returns without any callback.
     */
    @Override
    public void checkHasAd(String placement, checkAdListener mCheckhasadlistener) {
        LogUtil.tag("PROCEDURE").info("checkHasAd() invoked");
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        if (mCheckhasadlistener == null) {
            LogUtil.tag("TIPS").error("check ad listener can't be null");
            return;
        }
        if (TextUtils.isEmpty(mAdPluginId)) {
            LogUtil.tag("TIPS").error("no mAdPluginId,no ad function");
            mCheckhasadlistener.onCheckEnd(false);
            return;
        }
        mCheckhasadlistener.onCheckEnd(true);
    }

    /**
     * No init check; the event goes straight to DotAnalytics.
     */
    public void gameEventDotAnalytics(String gameEventName, String gameEventDescription) {
        DotAnalytics.getInstance().trackGameEvent(gameEventName, gameEventDescription);
    }

    /**
     * Runs in init() before the plug-in system starts, so the "init" event is tracked first.
     */
    private void initDotAnalytics() {
        DotAnalytics.getInstance().init(mContext);
        DotAnalytics.getInstance().track("init", "");
    }

    /**
     * Runs once per plug-in load end and sends "activated_app" with an empty map to every
     * analytics plug-in.
     */
    private void bootAnalytics() {
        DotAnalytics.getInstance().track("bootAnalytics", "");
        for (String analyticsPluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "activated_app", new HashMap<String, String>());
        }
    }

    /**
     * No validation in any mode; custom_event_name is sent as given, and each analytics plug-in
     * receives a "custom" event.
     */
    @Override
    public void customAnalytics(AnalyticsInfo analyticsInfo) {
        LogUtil.tag("PROCEDURE").info("customAnalytics() invoked");
        LogUtil.tag("PARAM-CUSTOMANALYTICS").debug(new Gson().toJson(analyticsInfo));
        HashMap<String, String> customMap = new HashMap<String, String>();
        customMap.put("custom_event_name", analyticsInfo.getCustomEventName());
        customMap.put("sub_app_id", (analyticsInfo.getSubAppId() == null) ? "" : analyticsInfo.getSubAppId());
        customMap.put("other", (!TextUtils.isEmpty(analyticsInfo.getOther())) ? analyticsInfo.getOther() : "");
        if (isDebugModel) {
            JSONObject registJsonObj = new JSONObject();
            try {
                registJsonObj.put("analyticsInfo", new Gson().toJson(analyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("customAnalytics", "自定义事件统计", registJsonObj));
            DotAnalytics.getInstance().track("customAnalytics", new Gson().toJson(analyticsInfo));
        }

        for (String pluginId : mAnalyticsPluginIdList) {
            RSDKAnalytics.getInstance().logEvent(pluginId, "custom", customMap);
        }
    }

    /**
     * Returns the current login plug-in's "customAction" string, or "" before init, without a
     * login plug-in, or when that function is unsupported.
     */
    @Override
    public String getCurrencyInfo(Activity activity) {
        LogUtil.tag("PROCEDURE").info("getCurrencyInfo() invoked");
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("getCurrencyInfo", "获取币种", null));
            DotAnalytics.getInstance().track("getCurrencyInfo", "");
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return "";
        }
        if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
            LogUtil.tag("TIPS").error("plugin unsupport");
            return "";
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "customAction")) {
            return RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, "customAction");
        }
        return "";
    }

    /**
     * Needs init and a non-empty game user id, name, zone id and zone name; otherwise it logs the
     * object and returns. The framework record gets fixed values "0" for isPayUser, backday and
     * inGuide, and the event type in both isNew and logType.
     */
    @Override
    public void setGameUserInfo(GameUserInfo gameuserinfo) {
        DotAnalytics.getInstance().track("setGameUserInfo", new Gson().toJson(gameuserinfo));
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }

        if (TextUtils.isEmpty(gameuserinfo.getGameUserId()) || TextUtils.isEmpty(gameuserinfo.getGameUserName()) || TextUtils.isEmpty(gameuserinfo.getZoneID()) || TextUtils.isEmpty(gameuserinfo.getZoneName())) {
            LogUtil.tag("TIPS").error(gameuserinfo.toString());
            return;

        }
        LogUtil.tag("PARAM-SETGAMEUSERINFO").debug(new Gson().toJson(gameuserinfo));
        com.peltetra.framework.GameUserInfo frameworkUserInfo = new com.peltetra.framework.GameUserInfo();
        frameworkUserInfo.platformUserID = mPid;
        //是否为付费用户0未付费 有订单是1
        frameworkUserInfo.isPayUser = "0";
        frameworkUserInfo.gameUserID = gameuserinfo.getGameUserId();
        frameworkUserInfo.zoneID = gameuserinfo.getZoneID();
        frameworkUserInfo.gameUserName = gameuserinfo.getGameUserName();
        frameworkUserInfo.zoneName = gameuserinfo.getZoneName();
        //回流用户
        frameworkUserInfo.backday = "0";
        frameworkUserInfo.inGuide = "0";
        //是否是新用户
        frameworkUserInfo.isNew = gameuserinfo.getEventType();
        frameworkUserInfo.level = String.valueOf(gameuserinfo.getLevel());
        //统计类型
        frameworkUserInfo.logType = gameuserinfo.getEventType();
        JSONObject jsonObject = null;
        // A non-empty create time is wrapped as JSON, e.g. "123" gives {"createTime":"123"};
        // otherwise extData is "".
        if (!TextUtils.isEmpty(gameuserinfo.getCreateTime())) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("createTime", gameuserinfo.getCreateTime());
            } catch (JSONException e) {
            }
        }
        frameworkUserInfo.extData = (jsonObject == null) ? "" : jsonObject.toString();
        // Goes to the current login plug-in, so it takes effect only once a login plug-in is
        // known.
        RSDKUser.setGameUserInfo(mCurrentLoginPluginId, frameworkUserInfo);
    }

    /**
     * The push calls setAlias, delTags, closePush, setTags and delAlias need init and give no
     * callback; startPush stores the listener that push code 1 later answers.
     */
    @Override
    public void setAlias(String alias) {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("setAlias", "设置别名", null));
            DotAnalytics.getInstance().track("setAlias", "");
        }
        RSDKPush.getInstance().setAlias(alias);
    }

    @Override
    public void startPush(PushListener pushListener) {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            pushListener.onPushInitFail("please call init first!");
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("startPush", "开始推送", null));
            DotAnalytics.getInstance().track("startPush", "");
        }
        mPushListener = pushListener;
        RSDKPush.getInstance().startPush();
    }

    @Override
    public void delTags(ArrayList<String> tags) {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("delTags", "删除标签", null));
            DotAnalytics.getInstance().track("delTags", "");
        }
        RSDKPush.getInstance().delTags(tags);
    }

    @Override
    public void closePush() {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("closePush", "关闭推送", null));
            DotAnalytics.getInstance().track("closePush", "");
        }
        RSDKPush.getInstance().closePush();
    }

    @Override
    public void setTags(ArrayList<String> tags) {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("setTags", "设置标签", null));
            DotAnalytics.getInstance().track("setTags", "");
        }
        RSDKPush.getInstance().setTags(tags);

    }

    @Override
    public void delAlias(String alias) {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("delAlias", "删除别名", null));
            DotAnalytics.getInstance().track("delAlias", "");
        }
        RSDKPush.getInstance().delAlias(alias);
    }

    /**
     * Needs a prior login call, since results go to mLoginListener through user codes 7, 8, 15 and
     * 16. It prefers the plug-in's "accountSwitch" function, then "logout", and when neither
     * exists reports success directly.
     */
    @Override
    public void accountSwitch() {
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("accountSwitch", "注销账号-必接", null));
            DotAnalytics.getInstance().track("accountSwitch", "");
        }
        LogUtil.tag("PROCEDURE").info("accountSwitch() invoked");
        if (mLoginListener == null) {
            LogUtil.tag("TIPS").error("you have not call login yet");
            return;
        }
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            mLoginListener.onAccountSwitchFail("please call init first!");
            return;
        }
        if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
            String onlyUserPluginId = getOnlyUserPluginId();
            if (onlyUserPluginId == null) {
                mLoginListener.onAccountSwitchFail("you have not login yet!");
                LogUtil.tag("TIPS").error("plugin unsupport");
                return;
            } else {
                mCurrentLoginPluginId = onlyUserPluginId;
            }
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "accountSwitch")) {
            RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "accountSwitch");
        } else {
            if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "logout")) {
                RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "logout");
            } else {
                mLoginListener.onAccountSwitchSuccess("Account Switch Success");
            }

        }

    }

    /**
     * No init check; the call is dropped silently when the login plug-in lacks the function.
     */
    @Override
    public void hideToolBar() {
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("hideToolBar", "隐藏浮窗", null));
            DotAnalytics.getInstance().track("hideToolBar", "");
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "hideToolBar")) {
            RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "hideToolBar");
        }
    }

    @Override
    public void showToolBar(int place) {
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("showToolBar", "显示浮窗", null));
            DotAnalytics.getInstance().track("showToolBar", place + "");
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "showToolBar")) {
            // The place value is handed to the plug-in as an int parameter.
            RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "showToolBar", new RSDKParam(place));
        }
    }

    /**
     * Needs init; the result arrives as social code 24. A null message becomes "". With one social
     * plug-in it becomes current and the framework overload without an id is used; otherwise the
     * stored current social id is targeted. Any exception fails the listener with "message:" plus
     * its text.
     */
    @Override
    public void invite(String inviteInfo, InviteListener inviteListener) {
        if (isDebugModel) {
            JSONObject inviteJsonObj = new JSONObject();
            try {
                inviteJsonObj.put("message", inviteInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLogUtil.logEvent(new ErrorEvent("invite", "邀请", inviteJsonObj));
            DotAnalytics.getInstance().track("invite", inviteInfo);
        }
        LogUtil.tag("PROCEDURE").info("invite() invoked");
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            inviteListener.onInviteFail("please call init first!");
            return;
        }
        mInvitelistener = inviteListener;
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("message", (null == inviteInfo) ? "" : inviteInfo);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("data", jsonObj.toString());
            if (mSocialPluginIdList.size() == 1) {
                mCurrentSocialPluginId = mSocialPluginIdList.get(0);
                RSDKSocial.getInstance().inviteFriend(map);
            } else {
                LogUtil.tag("TIPS").info("loginPluginIdList size = " + mSocialPluginIdList.size());
                for (int i = 0; i < mSocialPluginIdList.size(); i++) {
                    LogUtil.tag("TIPS").info("loginPluginIdList " + i + ":" + mSocialPluginIdList.get(i));
                }
                RSDKSocial.getInstance().inviteFriend(mCurrentSocialPluginId, map);
            }

        } catch (Exception e) {
            inviteListener.onInviteFail("message:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void getFriendsInfo(GetFriendsInfoListener getFriendsInfoListener) {
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("getFriendsInfo", "获取好友信息", null));
            DotAnalytics.getInstance().track("getFriendsInfo", "");
        }
        LogUtil.tag("PROCEDURE").info("getFriendsInfo invoked");
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            getFriendsInfoListener.onGetFriendsInfoFail("please call init first!");
            return;
        }
        mGetFriendsInfolistener = getFriendsInfoListener;
        final JSONObject jsonObj = new JSONObject();
        try {
            // The requested fields go to the social plug-in as given; the friends list returns
            // through social code 26.
            jsonObj.put("fields", "picture.height(160).width(160),name,installed");
            jsonObj.put("defaultIcon", "icon");
            RSDKParam param = new RSDKParam(jsonObj.toString());
            if (mSocialPluginIdList.size() == 1) {
                RSDKSocial.getInstance().callFunction("getFriendsInfo", param);
            } else {
                LogUtil.tag("TIPS").info("loginPluginIdList size = " + mSocialPluginIdList.size());
                for (int i = 0; i < mSocialPluginIdList.size(); i++) {
                    LogUtil.tag("TIPS").info("loginPluginIdList " + i + ":" + mSocialPluginIdList.get(i));
                }
                RSDKSocial.getInstance().callFunction(mCurrentSocialPluginId, "getFriendsInfo", param);
            }

        } catch (Exception e) {
            getFriendsInfoListener.onGetFriendsInfoFail("message:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void getMyInfo(GetMyInfoListener getMyInfoListener) {
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("getMyInfo", "获取我的信息", null));
            DotAnalytics.getInstance().track("getMyInfo", "");
        }
        LogUtil.tag("PROCEDURE").info("getMyInfo invoked");
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            getMyInfoListener.onGetMyInfoFail("please call init first!");
            return;
        }
        mGetMyInfolistener = getMyInfoListener;
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("fields", "id,picture.height(160).width(160),name");
            jsonObj.put("defaultIcon", "icon");
            RSDKParam param = new RSDKParam(jsonObj.toString());
            // The profile returns through social code 29 on the listener stored above.
            if (mSocialPluginIdList.size() == 1) {
                mCurrentSocialPluginId = mSocialPluginIdList.get(0);
                RSDKSocial.getInstance().callFunction("getMyInfo", param);
            } else {
                LogUtil.tag("TIPS").info("loginPluginIdList size = " + mSocialPluginIdList.size());
                for (int i = 0; i < mSocialPluginIdList.size(); i++) {
                    LogUtil.tag("TIPS").info("loginPluginIdList " + i + ":" + mSocialPluginIdList.get(i));
                }
                RSDKSocial.getInstance().callFunction(mCurrentSocialPluginId, "getMyInfo", param);
            }
        } catch (Exception e) {
            getMyInfoListener.onGetMyInfoFail("message:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Needs init, a non-empty game user id, name and zone id, and a customer-service plug-in found
     * by initPluginIdList. It calls "showChatService" with roleId, roleName, level and zoneId;
     * every failure is only logged, with no callback.
     */
    public void showChatService(CustomerServiceInfo customerServiceInfo) {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        Log.i("Chat-PARAMS", customerServiceInfo.toString());

        if (TextUtils.isEmpty(customerServiceInfo.getGameUserId()) || TextUtils.isEmpty(customerServiceInfo.getGameUserName()) || TextUtils.isEmpty(customerServiceInfo.getZoneId())) {
            ParamValidator.showToast("显示客服失败，参数错误：GameUserId，GameUserName，ZoneId不能为null或空字符串");
            return;
        }
        if (TextUtils.isEmpty(mCurrentCustomerServicePluginId)) {
            LogUtil.tag("TIPS").error("no mCurrentCustomerServicePluginId");
            return;
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentCustomerServicePluginId, "showChatService")) {
            JSONObject customerServiceInfoJsonObj = new JSONObject();
            try {
                customerServiceInfoJsonObj.put("roleId", customerServiceInfo.getGameUserId());
                customerServiceInfoJsonObj.put("roleName", customerServiceInfo.getGameUserName());
                customerServiceInfoJsonObj.put("level", customerServiceInfo.getLevel());
                customerServiceInfoJsonObj.put("zoneId", customerServiceInfo.getZoneId());
                RSDKParam param = new RSDKParam(customerServiceInfoJsonObj.toString());
                RSDKUser.getInstance().callFunction(mCurrentCustomerServicePluginId, "showChatService", param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.tag("TIPS").error("showChatService unSupport");
        }
    }

    /**
     * Same checks and JSON as showChatService, but calls the customer-service plug-in's "showFAQs"
     * function.
     */
    @Override
    public void showCustomerService(CustomerServiceInfo customerServiceInfo) {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            return;
        }
        Log.i("CS-PARAMS", customerServiceInfo.toString());
        if (TextUtils.isEmpty(customerServiceInfo.getGameUserId()) || TextUtils.isEmpty(customerServiceInfo.getGameUserName()) || TextUtils.isEmpty(customerServiceInfo.getZoneId())) {
            ParamValidator.showToast("显示客服失败，参数错误：GameUserId，GameUserName，ZoneId不能为null或空字符串");
            return;
        }
        if (TextUtils.isEmpty(mCurrentCustomerServicePluginId)) {
            LogUtil.tag("TIPS").error("no mCurrentCustomerServicePluginId");
            return;
        }
        if (RSDKUser.getInstance().isFunctionSupported(mCurrentCustomerServicePluginId, "showFAQs")) {
            JSONObject customerServiceInfoJsonObj = new JSONObject();
            try {
                customerServiceInfoJsonObj.put("roleId", customerServiceInfo.getGameUserId());
                customerServiceInfoJsonObj.put("roleName", customerServiceInfo.getGameUserName());
                customerServiceInfoJsonObj.put("level", customerServiceInfo.getLevel());
                customerServiceInfoJsonObj.put("zoneId", customerServiceInfo.getZoneId());
                RSDKParam param = new RSDKParam(customerServiceInfoJsonObj.toString());
                RSDKUser.getInstance().callFunction(mCurrentCustomerServicePluginId, "showFAQs", param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.tag("TIPS").error("showFAQs unSupport");
        }

    }

    /**
     * Checks in order and stops at the first empty key: appKey "k" with an empty appSecret shows
     * only the appSecret toast and never checks privateKey.
     */
    private boolean initKeyIsEmpty(String appKey, String appSecret, String privateKey) {
        if (TextUtils.isEmpty(appKey)) {
            ParamValidator.showToast("初始化失败，参数错误：appKey不能为null或空字符串");
            return true;
        }
        if (TextUtils.isEmpty(appSecret)) {
            ParamValidator.showToast("初始化失败，参数错误：appSecret不能为null或空字符串");
            return true;
        }
        if (TextUtils.isEmpty(privateKey)) {
            ParamValidator.showToast("初始化失败，参数错误：privateKey不能为null或空字符串");
            return true;
        }
        return false;
    }


    /**
     * Only the first call in an init cycle does anything, because the flag is set at once. The
     * result is decided on the main thread: if loading has not ended it stays silent and leaves
     * reporting to the load callback; load exceptions fail init and clear both flags; otherwise
     * success is reported once with this call's message.
     */
    private void setInitsuccess(final String msg) {
        Log.d(TAG, "setInitsuccess,msg=" + msg + ",mLoadPluginEnd=" + mLoadPluginEnd);
        if (!mInitSuccessed) {
            mInitSuccessed = true;
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadPluginEnd) {
                        if (PluginWrapper.getLoadPluginExceptions().size() > 0) {
                            mInitlistener.onInitFail(PluginWrapper.getInitExceptionMsg());
                            mInitSuccessed = false;//有异常，初始过程失败了
                            mLoadPluginEnd = false;//有异常，初始过程失败了
                        } else if (!mInitReported) {
                            mInitReported = true;
                            mInitlistener.onInitSuccess(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the context used by login's check, the dialogs, SharedPreferences and finish.
     */
    public void setmContext(Context context) {
        this.mContext = context;
    }

    public void finish() {
        ((Activity) mContext).finish();
    }

    public void setmPidPre(String pidPre) {
        this.mPidPre = pidPre;
    }

    /**
     * Needs exit() to have stored mExitListener. Confirming calls onSdkExit and finishes the
     * Activity; cancelling only closes the dialog. API level 22 and later use the light
     * device-default alert theme.
     */
    public void showExitView() {
        DotAnalytics.getInstance().track("showExitView", "");
        int android_os_Build_VERSION_CODES_LOLLIPOP_MR1 = 22;
        int sdkVersion = Build.VERSION.SDK_INT;
        int dialogTheme = android.R.style.Theme_Dialog;
        if (sdkVersion >= android_os_Build_VERSION_CODES_LOLLIPOP_MR1) {
            dialogTheme = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        }
        AlertDialog.Builder exitbuilder = new AlertDialog.Builder(mContext, dialogTheme);
        String title = ResourceIds.getString(mContext, "RSDK_EXIT_TITLE");
        String msg = ResourceIds.getString(mContext, "RSDK_EXIT_MESSAGE");
        String Sure = ResourceIds.getString(mContext, "RSDK_TEXT_SURE");
        String Cancel = ResourceIds.getString(mContext, "RSDK_EXIT_CANCEL");

        exitbuilder.setTitle(title);
        exitbuilder.setMessage(msg).setCancelable(true)
                .setPositiveButton(Sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mExitListener.onSdkExit();
                        LogUtil.tag("TIPS").error("退出!");
                        ((Activity) mContext).finish();
                    }
                }).setNegativeButton(Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        exitbuilder.create().show();
    }

    /**
     * No init check; returns the framework value as is. getChannelAppId below works the same way.
     */
    @Override
    public String getSubAppId() {
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("getSubAppId", "获取渠道ID", null));
            DotAnalytics.getInstance().track("getSubAppId", "");
        }
        return RSDK.getSubAppId();
    }

    @Override
    public String getChannelAppId() {
        if (isDebugModel) {
            DebugLogUtil.logEvent(new ErrorEvent("getChannelAppId", "获取分包的母包ID", null));
            DotAnalytics.getInstance().track("getChannelAppId", "");
        }
        return RSDK.getChannelAppId();
    }

    @Override
    public void setDebug(boolean isDebug) {
        RSDK.getInstance().setDebug(isDebug);
    }

    /**
     * Before init it also fails the stored pay listener, if any, and returns "". Otherwise it asks
     * the IAP framework for the order id of the current pay plug-in.
     */
    public String getOrderId() {
        if (!initSuccess()) {
            LogUtil.tag("TIPS").error("please call init first!");
            if (mPayListener != null) {
                mPayListener.onPayFail("please call init first!");
            }
            return "";
        }
        return "".equals(mCurrentpayPluginId)?"":RSDKIAP.getInstance().getOrderId(mCurrentpayPluginId);
    }

    public String getCurrentPayPluginId() {
        LogUtil.tag("PROCEDURE").info("getCurrentPayPluginId() invoked:" + mCurrentpayPluginId);
        return mCurrentpayPluginId;
    }

    /**
     * Lets the game choose the pay plug-in used by getOrderId, the "iap" custom calls and the
     * order id saved in the IAP callback; pay() overwrites it when exactly one IAP plug-in exists.
     */
    public void setCurrentPayPluginId(String mCurrentpayPluginId) {
        LogUtil.tag("PROCEDURE").info("setCurrentPayPluginId() invoked:" + mCurrentpayPluginId);
        this.mCurrentpayPluginId = mCurrentpayPluginId;
    }

    public void setCurrentLoginPluginId(String currentLoginPluginId) {
        this.mCurrentLoginPluginId = currentLoginPluginId;
    }

    public void setCurrentSharePluginId(String currentSharePluginId) {
        this.mCurrentSharePluginId = currentSharePluginId;
    }

    public static boolean getIsDebugModel() {
        return isDebugModel;
    }

    /**
     * Changes the given list in place and returns the same list. For example, [A, X, B] with X
     * gives [X, A, B]; an absent id leaves it unchanged, and remove drops only the first
     * occurrence.
     */
    private ArrayList<String> movePluginId2TopOfPluginList(ArrayList<String> pluginIdList, String specifiedPluginID) {
        LogUtil.tag("movePluginId2TopOfPluginList").info("");
        for (String pliginId : pluginIdList) {
            LogUtil.tag("origin PluginList").info(pliginId);
        }
        if (pluginIdList.contains(specifiedPluginID)) {
            boolean contain = pluginIdList.remove(specifiedPluginID);
            if (contain) {
                pluginIdList.add(0, specifiedPluginID);
            }
            for (String pliginId : pluginIdList) {
                LogUtil.tag("movePluginId2TopOfPluginList").info(pliginId);
            }
        }

        return pluginIdList;
    }

    /**
     * For example, [A, X, B] with X gives [A, B, X], because adding at index size() appends.
     */
    private ArrayList<String> movePluginID2BottomOfPluginList(ArrayList<String> pluginIdList, String specifiedPluginID) {
        LogUtil.tag("movePluginID2BottomOfPluginList").info("");
        for (String pliginId : pluginIdList) {
            LogUtil.tag("origin PluginList").info(pliginId);
        }
        if (pluginIdList.contains(specifiedPluginID)) {
            boolean contain = pluginIdList.remove(specifiedPluginID);
            if (contain) {
                pluginIdList.add(pluginIdList.size(), specifiedPluginID);
            }
            for (String pliginId : pluginIdList) {
                LogUtil.tag("movePluginID2BottomOfPluginList").info(pliginId);
            }
        }
        return pluginIdList;
    }


    /**
     * Runs once plug-in loading ends. Analytics ids get the first constant's plug-in moved to the
     * front and the second's to the end, e.g. [second, C, first] becomes [first, C, second]. User
     * plug-ins are split into customer-service, ad and login plug-ins; if several match a role,
     * the last one is kept, and a plug-in answering both checks counts as customer service.
     * Exactly one login plug-in becomes current.
     */
    private void initPluginIdList() {

        mAnalyticsPluginIdList = PluginWrapper.getPluginIdList(4);
        //把特定PluginId移动到集合首位
        mAnalyticsPluginIdList = movePluginId2TopOfPluginList(mAnalyticsPluginIdList, PTTrackerPluginID);
        //把特定PluginId移动到集合末尾
        mAnalyticsPluginIdList = movePluginID2BottomOfPluginList(mAnalyticsPluginIdList, ThinkingDataPluginID);

        mSocialPluginIdList = PluginWrapper.getPluginIdList(3);
        // One social plug-in is the current one from the start, so its custom functions reach it.
        if (mSocialPluginIdList.size() == 1) {
            mCurrentSocialPluginId = mSocialPluginIdList.get(0);
        }

        ArrayList<String> userPluginIds = PluginWrapper.getPluginIdList(0);
        ArrayList<String> userPloginPluginIds = new ArrayList<String>();
        for (String pluginId : userPluginIds) {
            boolean isCustomerServicePlugin = RSDKUser.getInstance().isFunctionSupported(pluginId, "isCustomerServicePlugin");
            if (isCustomerServicePlugin) {
                mCurrentCustomerServicePluginId = pluginId;
                continue;
            }
            boolean isAdPlugin = RSDKUser.getInstance().isFunctionSupported(pluginId, "isAdPlugin");
            if (isAdPlugin) {
                mAdPluginId = pluginId;
                continue;
            }
            userPloginPluginIds.add(pluginId);
        }
        if (userPloginPluginIds.size() == 1) {
            mCurrentLoginPluginId = userPloginPluginIds.get(0);
        }


    }


    /**
     * Works only when the second constant's plug-in is in the analytics list. It sends
     * {"functionName":"taTrack","eventName":...} as the "taAction" custom function, which
     * callFunction delivers to every analytics plug-in, not only that one.
     */
    private void taTrackEvent(String eventName) {
        LogUtil.tag("PROCEDURE").info("taTrackEvent() invoked! " + eventName);

        if (mAnalyticsPluginIdList.contains(ThinkingDataPluginID)) {
            JSONObject params = new JSONObject();
            try {
                params.put("functionName", "taTrack");
                params.put("eventName", eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RSDKPlatform.getInstance().callFunction("analytics", "taAction", params.toString());
        } else {
            LogUtil.tag("PROCEDURE").info("No thinkingdata pluginID! " + eventName);
        }
    }


}
