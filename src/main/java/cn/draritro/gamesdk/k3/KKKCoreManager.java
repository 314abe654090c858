/*
 * A singleton that carries an SDK session from start-up through login, account switch, payment and
 * exit, and remembers where each step left off. init stores the host activity and callback, and
 * sysInitInfo parses the server config, sets up the floating window and detects the red packet
 * menu. Login results arriving through notifyResult go to handleLoginFlow or handleReLoginFlow,
 * which choose a bind-phone dialog, a real-name dialog or an immediate notifyLogin. pay goes
 * through startPayFlow to a real-name dialog, a limit dialog or the web payment page. A dialog
 * step that opens K3CenterActivity first saves its pending modes and counts in fields, so
 * onActivityResult can pick the chain back up. init must run before login, sysInitInfo before any
 * login result, and setPayConfig before pay.
 */
package cn.draritro.gamesdk.k3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.sound.K3SoundManager;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.IWXApi;
import cn.draritro.gamesdk.base.inter.K3Callback;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentManager;
import cn.draritro.gamesdk.k3.entity.RedPacketActivity;
import cn.draritro.gamesdk.k3.entity.RedPacketTask;
import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.entity.config.BuoyMenuItem;
import cn.draritro.gamesdk.k3.entity.config.InitConfig;
import cn.draritro.gamesdk.k3.entity.pay.PayKKK;
import cn.draritro.gamesdk.k3.floating.K3FloatingWindowManager;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.http.ApiEndpoints;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.login.UserStorage;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.TimeDownHelper;
import cn.draritro.gamesdk.k3.ui.TipsDialog;
import cn.draritro.gamesdk.k3.util.router.K3RouterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理类.
 */
public class KKKCoreManager {
    //////////////////////浮标位置//////////////
    public static final int FLOAT_POSITION_LEFT_TOP = 0;
    public static final int FLOAT_POSITION_RIGHT_TOP = 1;
    public static final int FLOAT_POSITION_LEFT_BOTTOM = 2;
    public static final int FLOAT_POSITION_RIGHT_BOTTOM = 3;
    public static final int FLOAT_POSITION_LEFT_CENTER = 4;
    public static final int FLOAT_POSITION_RIGHT_CENTER = 5;
    /**
     * -1 lies outside the preset range 0 to 5. This class only stores floatPosition, reading it
     * from pkgInfo in init, and never branches on any of these values.
     */
    public static final int FLOAT_POSITION_CUSTOM = -1;

    /**
     * 登录生命周期，绑定手机
     */
    public static final int REQUEST_CODE_LOGIN_AFTER_BIND_PHONE = 7001;
    /**
     * 登录生命周期，实名
     */
    public static final int REQUEST_CODE_LOGIN_AFTER_REAL_NAME = 7002;
    /**
     * 充值生命周期，实名
     */
    public static final int REQUEST_CODE_PAY_AFTER_REAL_NAME = 7003;
    /**
     * Created lazily by getInstance while holding the class lock and never replaced within this
     * class.
     */
    static KKKCoreManager instance;
    /**
     * floatPosition and layoutLeft keep these defaults when init gets no pkgInfo, or when the JSON
     * read fails before reaching their key.
     */
    public int floatPosition = FLOAT_POSITION_LEFT_TOP;
    public boolean layoutLeft = true;
    /**
     * 悬浮窗Y位置
     */
    public float yLocation = 0.0F;
    /**
     * Red packet fetch state: 0 means not fetched or last attempt failed, 1 means a postRoleInfo
     * request is in flight, and 2 means redPacketAct is loaded. loginSuccess resets it to 0.
     */
    public int fetchRedPacketActStauts;
    /**
     * Set by init and used as the host for every dialog, the floating window and the web pay page.
     * Flows that start later use this activity rather than the one passed to them.
     */
    public Activity mActivity;
    /**
     * Stored by init even when null, so login and the notify methods can tell whether init got a
     * usable callback.
     */
    public K3Callback mCallback;
    public boolean isLandScape;
    /**
     * Public flag set from outside this class and passed unchanged to the game as
     * is_switch_account_login in notifyLogin.
     */
    public boolean isSwitchAccountLogin;
    /**
     * Null until sysInitInfo runs. handleLoginFlow, handleReLoginFlow and showRealNameDialog
     * dereference it through getInitKKK.
     */
    private InitConfig initConfig;
    private TipsDialog exitDialog;
    /**
     * Only ever set to true, in sysInitInfo, so a later config without the red packet menu item
     * leaves it on.
     */
    private boolean redPacketEnabled;
    /**
     * The red packet activity for the current role, built by fetchRedPacket, updated in place by
     * refreshRedPacket and cleared by loginSuccess.
     */
    private RedPacketActivity redPacketAct;
    private TipsDialog realNameDialog;
    private TipsDialog bindPhoneDialog;
    private TipsDialog limitDialog;
    /**
     * Parsed from the server by setPayConfig. pay refuses to start while it is null.
     */
    private PayKKK payConfig;
    /**
     * The Bundle the game passed to the last pay call, with pay_channel_id added. openWebPay reads
     * it, so it must be set before any path reaches the web page.
     */
    private Bundle payInfo;
    /**
     * Pending flow settings. pay and the login handlers zero them, and the show*Dialog methods
     * overwrite them, so onActivityResult can resume the right branch after K3CenterActivity
     * returns.
     */
    private int realNameMode, realNameShowCount, limitMode, limitShowCount;
    /**
     * False until the first notifyResult(101). From then on reLogin always opens the
     * switch-account screen without checking the stored user list. Nothing in this class sets it
     * back to false.
     */
    private boolean skipLocalCheck;

    /**
     * Synchronized lazy creation, so two threads calling at once still share one instance.
     */
    public static synchronized KKKCoreManager getInstance() {
        if (instance == null) {
            instance = new KKKCoreManager();
        }
        return instance;
    }

    public void initGamesApi(Application application) {
    }

    public void attachBaseContext(Application application, Context context) {
    }

    /**
     * 接收到服务器传入的参数
     *
     * @param init_sdk_params
     */
    public void sysInitInfo(JSONObject init_sdk_params) {
        K3Logger.d(K3LogMode.INIT, "sysInitInfo json = " + init_sdk_params.toString());
        // Replaces the whole config. The login handlers later read switchCfg from it, so this must
        // finish before any login result is delivered.
        initConfig = InitConfig.fromJson(init_sdk_params);
        // 服务器返回所有初始化配置以后在创建FloatingWindowLayout
        K3FloatingWindowManager.getInstance(mActivity).init();
        K3Logger.d(K3LogMode.INIT, "mInitKKK = " + initConfig.toString());

        ApiEndpoints.init();

        // 初始化完毕，设置红包活动
        if (initConfig.buoyCfg != null) {
            // Stops at the first menu item whose jumpType is "4". One such item is enough to turn
            // red packets on for the rest of the run.
            for (BuoyMenuItem item : initConfig.buoyCfg.menu) {
                if (item.jumpType.equals("4")) {
                    redPacketEnabled = true;
                    break;
                }
            }
        }
    }

    public void roleCreate(KKKGameRoleData roleData) {

    }

    public void roleLogin(KKKGameRoleData roleData) {
    }

    /**
     * 角色接口上线报数据
     *
     * @param roleData
     */
    public void roleOnline(final KKKGameRoleData roleData) {
        // No report without a logged-in session or role data. The red packet check below also
        // needs the buoy menu flag.
        if (SessionManager.currentSession == null) {
            return;
        }
        if (roleData == null) {
            return;
        }
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "角色在线上报数据 : " + roleData);
        if (!redPacketEnabled) {
            return;
        }
        // 0：未获取，2：已获取
        if (fetchRedPacketActStauts == 0) {
            // State 1, a request still pending, matches neither branch, so repeated role reports
            // during a fetch send no second request.
            fetchRedPacket(roleData);
        } else if (fetchRedPacketActStauts == 2) {
            // Once loaded, each report schedules its own refresh after getDelaySecond() * 1000
            // milliseconds. For example, a delay of 5 waits 5000 ms. Two reports inside that
            // window cause two refreshes.
            K3MainThreadExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRedPacket(roleData);
                }
            }, redPacketAct.getDelaySecond() * 1000);
        }
    }


    /**
     * 获取红包活动
     *
     * @param roleData
     */
    private void fetchRedPacket(final KKKGameRoleData roleData) {
        // Marking the fetch as in flight before the request goes out is what makes roleOnline skip
        // duplicates.
        fetchRedPacketActStauts = 1;
        AccountApi.postRoleInfo(mActivity, roleData, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                // Success needs code 0, non-empty data and a non-null parse result. Every other
                // outcome falls through to the reset below, so the next roleOnline tries again.
                if (resultInfo.code == 0) {
                    if (!TextUtils.isEmpty(resultInfo.data)) {
                        redPacketAct = RedPacketActivity.fromJson(resultInfo.data);
                        if (redPacketAct != null) {
                            fetchRedPacketActStauts = 2;
                            // The status changes to 2 before the menu refresh, so the menu sees
                            // the activity as loaded.
                            K3FloatingWindowManager.getInstance(mActivity).updateMenu();
                            redPacketAct.setGameRoleData(roleData);
                            // The red dot and sound fire once for the first task that has a reward
                            // to collect. The break stops further tasks from repeating them.
                            for (RedPacketTask task : redPacketAct.getRedPacketTasks().values()) {
                                if (task.getHasToReceived()) {
                                    K3FloatingWindowManager.getInstance(mActivity).showRedDot();
                                    //播放声音
                                    K3SoundManager.get(mActivity).play(K3ResUtils.getViewId(mActivity, "sound", "raw"));
                                    break;
                                }
                            }
                            // Returning here skips the reset to 0 at the end of the callback.
                            return;
                        }
                    }
                }
                // Reached on a non-zero code, empty data or an unparseable activity.
                fetchRedPacketActStauts = 0;
            }
        });
    }

    /**
     * 刷新活动信息
     *
     * @param roleData
     */
    private void refreshRedPacket(final KKKGameRoleData roleData) {
        // Refreshes the remaining amount and task list of the loaded activity instead of fetching
        // a new one.
        AccountApi.postRoleActivity(mActivity, roleData, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                // If loginSuccess cleared redPacketAct while the request was out, the response is
                // ignored.
                if (resultInfo.code == 0 && !TextUtils.isEmpty(resultInfo.data) && redPacketAct != null) {
                    try {
                        K3Logger.d(K3LogMode.USER_CENTER, "红包活动更新");
                        JSONObject jsonData = new JSONObject(resultInfo.data);
                        JSONObject roleInfo = jsonData.getJSONObject("role_info");
                        // Values are written as they are parsed. If task_info is missing, the new
                        // remainAmount and role data stay in place next to the old task map,
                        // because the exception is only logged.
                        int remainAmount = roleInfo.getInt("remain_amount");
                        redPacketAct.setRemainAmount(remainAmount);
                        redPacketAct.setGameRoleData(roleData);
                        JSONArray taskInfo = jsonData.getJSONArray("task_info");
                        // Keyed by category in server order. A later task with the same category
                        // replaces the earlier one.
                        LinkedHashMap<String, RedPacketTask> tasks = new LinkedHashMap<>();
                        for (int i = 0; i < taskInfo.length(); i++) {
                            RedPacketTask task = RedPacketTask.fromJson(taskInfo.optJSONObject(i));
                            if (task != null) {
                                tasks.put(task.getCategory(), task);
                            }
                        }
                        redPacketAct.setRedPacketTasks(tasks);
                        // Unlike the first fetch, this plays no sound and only shows the dot.
                        // Nothing here hides a dot that is already showing.
                        for (RedPacketTask task : redPacketAct.getRedPacketTasks().values()) {
                            if (task.getHasToReceived()) {
                                K3FloatingWindowManager.getInstance(mActivity).showRedDot();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns null before sysInitInfo has run.
     */
    public InitConfig getInitKKK() {
        return initConfig;
    }

    public RedPacketActivity getRedPacketAct() {
        return redPacketAct;
    }

    /**
     * 初始化 K3SDK
     *
     * @param activity 当前 Activity
     * @param callback 初始化 Callback
     * @param pkgInfo  横竖屏及浮标位置信息
     */
    public void init(Activity activity, K3Callback callback, JSONObject pkgInfo) {
        // Both fields are stored before the null check, so mActivity is set even when init fails.
        this.mCallback = callback;
        mActivity = activity;
        if (callback == null) {
            K3Logger.e(K3LogMode.INIT, "kkk初始化失败 KKKCoreCallback is null");
            return;
        }
        K3Logger.d(K3LogMode.INIT, "kkk初始化成功");
        // Success is reported before pkgInfo is examined. When pkgInfo is null, the callback
        // receives onInit(0) and then onInit(-1).
        callback.onInit(0, "kkk初始化成功");

        UserStorage.migrateSdcardUsers(activity);
        //拿到浮标位置信息
        if (null != pkgInfo) {
            try {
                // Keys are read in order, and JSONException ends the block. For example, if only
                // isLandScape and floatPosition are present, layoutLeft and yLocation keep their
                // defaults.
                isLandScape = pkgInfo.getBoolean("isLandScape");
                floatPosition = pkgInfo.getInt("floatPosition");
                layoutLeft = pkgInfo.getBoolean("layoutLeft");
                // Reads the string under key "yLacation" and parses it. A non-numeric value throws
                // NumberFormatException, which the catch below does not handle.
                yLocation = Float.parseFloat(pkgInfo.getString("yLacation"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            K3Logger.e(K3LogMode.INIT, "kkk初始化失败 缺少传入的isLandScape或hostModel");
            callback.onInit(-1, "kkk初始化失败 缺少传入的isLandScape或hostModel");
        }
    }


    /**
     * 直接进入登录界面
     */
    public void login(Activity activity) {
        // The only precondition checked is that init received a callback. initConfig is not
        // checked here.
        if (mCallback == null) {
            K3ToastUtils.showCenter(activity, "kkk初始化失败,KKKCoreCallback is null");
            return;
        }
        // Null args make LoginActivity open its default screen rather than a named fragment.
        LoginActivity.start(activity, null);
    }


    /**
     * 切换账号
     *
     * @param activity 当前 Activity
     */
    public void reLogin(Activity activity) {
        // Only this overload clears the current session. The two-argument form leaves it
        // unchanged.
        SessionManager.currentSession = null;
        reLogin(activity, null);
    }


    /**
     * 切换账号
     *
     * @param activity 当前 Activity
     */
    public void reLogin(Activity activity, Map<String, String> params) {
        if (!skipLocalCheck) {// 不跳过本地检测，检测是否需要跳转登陆
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "reLogin: check local userInfo list");
            // With no stored users there is nobody to switch to, so the call falls back to a plain
            // login.
            ArrayList<UserInfo2> userInfo2s = UserStorage.loadUsers(activity.getApplicationContext(), false);
            if (userInfo2s == null || userInfo2s.size() == 0) {
                // 没有登陆过
                K3Logger.e(K3LogMode.LOGIN_REGISTER, "reLogin: 本地还未有用户信息，执行login");
                login(activity);
                return;
            }
        }
        Map<String, String> args = new HashMap<>();
        // showFragment goes in first and caller params are copied after it, so a caller key named
        // showFragment overrides the screen choice.
        args.put("showFragment", "LoginSwitchAccount");
        if (params != null) {
            for (String paramKey : params.keySet()) {
                args.put(paramKey, params.get(paramKey));
            }
        }
        LoginActivity.start(activity, args);
    }

    /**
     * 登录成功
     */
    public void loginSuccess() {
        // With isLogin true, the floating window attaches only if a session is now current, and
        // detaches otherwise.
        controlFlow(mActivity, true);
        // Dropping the previous account's red packet data makes the next roleOnline fetch again
        // for the new account.
        redPacketAct = null;
        fetchRedPacketActStauts = 0;
        K3FloatingWindowManager.getInstance(mActivity).updateMenu();
    }

    /**
     * 获取支付信息
     *
     * @return 包含支付渠道等信息的对象
     */
    public PayKKK getPayKKK() {
        // Returns the parsed pay config, or null when setPayConfig has not yet received one.
        if (payConfig != null) {
            return payConfig;
        }
        return null;
    }

    public Bundle getPayInfo() {
        return payInfo;
    }

    /**
     * 接收到服务器传入的支付参数
     */
    public void setPayConfig(JSONObject jsonPay) {
        if (jsonPay == null) {
            K3Logger.e(K3LogMode.PAY, "jsonPay 支付配置信息为空");
            return;
        }
        // Each call replaces the previous config. A null argument leaves the old config in place.
        payConfig = PayKKK.fromJson(jsonPay);
    }

    /**
     * 创建订单，开始支付流程
     *
     * @param meta       游戏传入的支付信息
     */
    public void pay(final Activity activity, Bundle meta) {
        // 支付流程开始，初始化支付状态值
        realNameMode = 0;
        realNameShowCount = 0;
        limitMode = 0;
        limitShowCount = 0;

        // On this early return, payInfo keeps whatever the previous pay call set.
        if (payConfig == null) {
            K3Logger.e(K3LogMode.PAY, "PayKKK 支付配置信息为空");
            K3ToastUtils.showCenter(activity, "支付配置信息为空");
            return;
        }

        if (payInfo != null) {
            payInfo = null;
        }

        int mRealNameMode = 0, mRealNameShowCount = 0, mLimitMode = 0, mLimitShowCount = 0, limitState = 0;
        // The game's own Bundle is changed in place and kept as payInfo. A null meta throws here.
        meta.putString("pay_channel_id", payConfig.payChannelId);
        payInfo = meta;

        if (payConfig.chargeLimitCfg != null) {
            int status = payConfig.chargeLimitCfg.type;
            // Maps chargeLimitCfg.type to the limit state used by startPayFlow: type 0 gives 1
            // (not set), type 1 gives 2 (over limit), and any other type gives 0 (set). Without a
            // limit config the state stays 0.
            limitState = status == 0 ? 1 : status == 1 ? 2 : 0;
        }

        if (payConfig.chargeLimitCfg != null) {
            mLimitMode = payConfig.chargeLimitCfg.mode;
            mLimitShowCount = payConfig.chargeLimitCfg.showCount;
        }

        if (payConfig.chargeRealNameCfg != null) {
            mRealNameMode = payConfig.chargeRealNameCfg.mode;
            mRealNameShowCount = payConfig.chargeRealNameCfg.showCount;
        }
        // Forced mode 2 sets the count to 1, which skips the dialogCanShow check so the dialog
        // always shows.
        if (mRealNameMode == 2) mRealNameShowCount = 1;
        if (mLimitMode == 2) mLimitShowCount = 1;
        K3Logger.d(K3LogMode.PAY, "充值实名提示：" + mRealNameMode + " , 充值限额提示：" + mLimitMode + " , 用户充值限额状态：" + limitState);
        // 检测充值实名配置
        startPayFlow(activity, mRealNameMode, mRealNameShowCount, mLimitMode, limitState, mLimitShowCount);
    }

    private void openWebPay(Activity activity) {
        // Every payment path ends here. Its parameters are built from the payInfo saved by pay.
        K3WebWithOutX5Activity.start(activity, AccountApi.buildH5PayParams(activity, payInfo), payInfo);
    }

    /**
     * 控制浮窗显示状态。
     */
    public void controlFlow(Activity activity, Boolean isLogin) {
        // Errors from the floating window are only logged. A null isLogin fails on unboxing inside
        // this try and is caught the same way.
        try {
            if (isLogin) {
                if (SessionManager.currentSession != null) {
                    K3FloatingWindowManager.getInstance(activity).attach();
                } else {
                    K3FloatingWindowManager.getInstance(activity).detach();
                }
            } else {
                K3FloatingWindowManager.getInstance(activity).detach();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开个人中心
     *
     * @param activity 当前 Activity
     */
    public void showPersonView(Activity activity) {
        // Opens the personal center through the router rather than by starting the activity
        // directly.
        K3RouterManager.getInstance().start(activity, Uri.parse("k3gamesdk://K3CenterActivity"));
    }

    /**
     * 显示退出界面
     *
     * @param activity 当前 Activity
     */
    public void showExit(Activity activity) {
        // Each call builds a new dialog and replaces the field. The click dismisses it, clears the
        // reference, then reports onExit(0) when a callback exists.
        exitDialog = DialogHelper.newExitDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                    exitDialog = null;
                }
                if (mCallback != null) {
                    mCallback.onExit(0, "成功");
                }
            }
        });
        exitDialog.show();
    }

    /**
     * 获取当前登录用户的年龄
     *
     * @return
     */
    public int getUserAge() {
        // Returns 0 when there is no session, otherwise the session's age.
        return SessionManager.currentSession == null || SessionManager.currentSession.age == 0 ? 0 : SessionManager.currentSession.age;
    }

    /**
     * 获取userId
     *
     * @return
     */
    public String getUserId() {
        // Null when there is no session or its oldId is empty.
        return SessionManager.currentSession == null || TextUtils.isEmpty(SessionManager.currentSession.oldId) ? null : SessionManager.currentSession.oldId;
    }

    /**
     * 获取 SDK VersionName
     *
     * @return SDK VersionName
     */
    public String getVersionName() {
        return "6.4.5";
    }

    /**
     * 获取 SDK VersionCode
     *
     * @return SDK VersionCode
     */
    public Integer getVersionCode() {
        return 620;
    }


    /**
     * 注销接口，移除悬浮窗
     *
     * @param activity 当前 Activity
     */
    public void onDestroy(Activity activity) {
        // Cancels the countdown started when the window was shown, together with the window
        // itself.
        K3FloatingWindowManager.getInstance(activity).destroy();
        // 显示的时候开启的倒计时
        TimeDownHelper.cancel();
    }

    /**
     * 回调处理统一处理
     *
     * @param msg      回调类型
     * @param mapParam
     */
    public void notifyResult(int msg, Map<String, String> mapParam) {
        // 101 is a fresh login result, 102 an account switch and 103 a payment result. Any other
        // code is ignored.
        switch (msg) {
            case 101:
                // Set before the flow runs, so any later reLogin goes straight to the
                // switch-account screen.
                skipLocalCheck = true;
                handleLoginFlow();
                break;
            case 102:
                handleReLoginFlow();
                break;
            case 103:
                notifyPayResult(mapParam);
                break;
            default:
                break;
        }
    }

    /**
     * Requires a current session and a non-null mCallback, since both are dereferenced without
     * checks.
     */
    private void notifyLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Appending an empty string turns a null oldId into the text "null" rather than
            // failing.
            jsonObject.put("user_id", SessionManager.currentSession.oldId + "");
            jsonObject.put("time", SessionManager.currentSession.timestamp);
            jsonObject.put("sign", SessionManager.currentSession.sign);
            jsonObject.put("reg_type", SessionManager.currentSession.reg_type);
            jsonObject.put("phone", SessionManager.currentSession.mobile);
            jsonObject.put("is_switch_account_login", isSwitchAccountLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only logged, and the game still receives whatever fields were added
        // before it.
        mCallback.onLogin(0, jsonObject.toString());
    }

    private void notifyPayResult(Map<String, String> mapParam) {
        // A missing or non-numeric "code" entry throws NumberFormatException before the callback
        // runs.
        int code = Integer.valueOf(mapParam.get("code"));
        String message = mapParam.get("msg");
        mCallback.onPayFinish(code, message);
    }

    private void handleLoginFlow() {
        // 登录流程开始，初始化登录状态值
        realNameMode = 0;
        realNameShowCount = 0;
        // Local copies of the session's login settings. They are zeroed below when the account
        // already meets the requirement, so only the missing steps are prompted.
        int realMode = 0, showCount = 0, bindMode = 0, bindShowCount = 0;
        if (SessionManager.currentSession != null) {
            realMode = SessionManager.currentSession.login_real_name_cfg_mode; // 强制实名或弹窗提醒
            showCount = SessionManager.currentSession.login_real_name_cfg_show_count; // 是否每次都弹窗
            bindMode = SessionManager.currentSession.login_bind_phone_cfg_mode; // 强制绑定手机或弹窗提醒
            bindShowCount = SessionManager.currentSession.login_bind_phone_cfg_show_count; // 是否每次都弹窗

            // A positive age counts as already verified, so the real-name step is dropped.
            if (SessionManager.currentSession.age > 0) {
                // 是否设置年龄(已实名)
                realMode = 0;
            }
            // An account that already has a mobile number skips the bind-phone step.
            if (!TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
                // 是否已绑定手机
                bindMode = 0;
            }
        }

        // 刷新密码策略提示
        if (SessionManager.currentSession != null && !Objects.equals(SessionManager.currentSession.login_password_cfg_tip, ""))
            K3ToastUtils.showLong(mActivity, SessionManager.currentSession.login_password_cfg_tip);

        // 注册但未实名的处理（只弹（强制）实名弹窗）
        if (SessionManager.currentSession != null && SessionManager.currentSession.is_reg_user == 1 && SessionManager.currentSession.age == 0) {

            // A newly registered account with no age and no real-name setting from the session is
            // forced to verify (mode 2) when the phone-code config asks for it.
            if (realMode == 0 && getInstance().getInitKKK().switchCfg != null
                    && getInstance().getInitKKK().switchCfg.phoneCodeCfg != null
                    && getInstance().getInitKKK().switchCfg.phoneCodeCfg.realNameCfg != 0) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "手机号注册后，实名补填");
                realMode = 2;
            }

            if (realMode != 0) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "登录后是注册用户，弹强制实名");

                // loginMode 3 with a phone-code real-name setting opens the real-name page at
                // position 1. Every other case uses position 0.
                if (SessionManager.currentSession.loginMode == 3) {
                    if (getInstance().getInitKKK().switchCfg.phoneCodeCfg.realNameCfg != 0) {
                        K3CenterFragmentManager.getInstance().realNamePos = 1;
                    } else {
                        K3CenterFragmentManager.getInstance().realNamePos = 0;
                    }
                } else {
                    K3CenterFragmentManager.getInstance().realNamePos = 0;
                }
                K3Logger.d(K3LogMode.LOGIN_REGISTER, " K3CenterFragmentManager.getInstance().realNamePos = " + K3CenterFragmentManager.getInstance().realNamePos);

                // Returning here skips the bind-phone step. notifyLogin is then sent from
                // onActivityResult when this request code comes back.
                K3CenterActivity.start(mActivity, 4000, REQUEST_CODE_LOGIN_AFTER_REAL_NAME, false);
                return;
            }
        }

        if (bindMode != 0) {
            // Forcing a step sets its count to 1 so the dialogCanShow check is bypassed. For
            // example, bindMode 2 with count 0 becomes count 1 and always shows.
            if (bindMode == 2) bindShowCount = 1;
            if (realMode == 2) showCount = 1;

            // A show count of 0 defers to dialogCanShow, and any other value always shows. When
            // the dialog is suppressed here, the real-name step still follows.
            boolean show = bindShowCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_BIND_PHONE_DIALOG()) : true;
            if (show) {
                // The real-name settings go along with the bind step so they are stored and can
                // run after binding.
                showBindPhoneDialog(bindMode, bindShowCount, realMode, showCount);
            } else if (realMode != 0) {
                show = showCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_REAL_NAME_DIALOG()) : true;
                if (show) {
                    showRealNameDialog(0, realMode, showCount, 0, 0, -1);
                } else {
                    notifyLogin();
                }
            } else {
                notifyLogin();
            }
        } else if (realMode != 0) {
            // Same forcing rule as the bind branch: a forced real-name step always shows.
            if (realMode == 2) showCount = 1;

            boolean show = showCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_REAL_NAME_DIALOG()) : true;
            if (show) {
                showRealNameDialog(0, realMode, showCount, 0, 0, -1);
            } else {
                notifyLogin();
            }
        } else {
            notifyLogin();
        }
    }//handleLoginFlow结尾

    private void handleReLoginFlow() {
        // 登录流程开始，初始化登录状态值
        realNameMode = 0;
        realNameShowCount = 0;
        int realMode = 0, showCount = 0;
        int bindMode = 0, bindShowCount = 0;

        // Switch-account config takes priority, and the session's login config fills in only what
        // it leaves at 0. switchCfg and currentSession must be non-null here; accountSwitch may be absent.
        if (getInstance().getInitKKK().switchCfg.accountSwitch != null) {
            realMode = getInstance().getInitKKK().switchCfg.accountSwitch.realNameCfg;
            bindMode = getInstance().getInitKKK().switchCfg.accountSwitch.bindPhoneCfg;
            // A bind prompt that comes from accountSwitch always shows.
            bindShowCount = 1;
        }

        // Example: with accountSwitch giving realNameCfg 0 and bindPhoneCfg 2, realMode and
        // showCount come from the session, while bindMode is 2 with count 1.
        if (realMode == 0) {
            realMode = SessionManager.currentSession.login_real_name_cfg_mode;
            showCount = SessionManager.currentSession.login_real_name_cfg_show_count;
        }

        if (bindMode == 0) {
            bindMode = SessionManager.currentSession.login_bind_phone_cfg_mode;
            bindShowCount = SessionManager.currentSession.login_bind_phone_cfg_show_count;
        }

        // An accountSwitch realNameCfg of 1 turns the real-name step off completely after the
        // merge, even when the session asked for it.
        if (getInstance().getInitKKK().switchCfg.accountSwitch != null && getInstance().getInitKKK().switchCfg.accountSwitch.realNameCfg == 1) {
            realMode = 0;
        }
        // An accountSwitch realNameCfg of 2 forces the real-name dialog past the dialogCanShow
        // check.
        if (getInstance().getInitKKK().switchCfg.accountSwitch != null && getInstance().getInitKKK().switchCfg.accountSwitch.realNameCfg == 2) showCount = 1;

        // From here on the order matches handleLoginFlow: bind phone first, then real name, then
        // notifyLogin.
        if (bindMode != 0) {
            boolean show = bindShowCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_BIND_PHONE_DIALOG()) : true;
            if (show) {
                showBindPhoneDialog(bindMode, bindShowCount, realMode, showCount);
            } else if (realMode != 0) {
                if (showCount == 0)
                    show = K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_REAL_NAME_DIALOG());
                else
                    show = true;
                if (show) {
                    showRealNameDialog(0, realMode, showCount, 0, 0, -1);
                } else {
                    notifyLogin();
                }
            } else {
                notifyLogin();
            }
        } else if (realMode != 0) {
            boolean show = showCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_REAL_NAME_DIALOG()) : true;
            if (show) {
                showRealNameDialog(0, realMode, showCount, 0, 0, -1);
            } else {
                notifyLogin();
            }
        } else {
            notifyLogin();
        }
    }//handleReLoginFlow结尾

    /**
     * 登录进入游戏时或者充值前进行实名弹窗
     *
     * @param source     0:登录，1：充值
     * @param mode       0：不弹窗，1：提示弹窗,2:强制弹窗
     * @param count      0：每次都弹窗，1：仅弹一次
     * @param limitMode  充值限额配置，0：不弹窗，1：提示弹窗,2:强制弹窗
     * @param limitCount 充值限额配置，0：每次都弹窗，1：仅弹一次
     * @param limitState 充值限额状态，0：已设置，1：未设置，2：超额
     */
    public void showRealNameDialog(final int source, final int mode, final int count, final int limitMode, final int limitCount, final int limitState) {
        // The arguments are saved so onActivityResult can continue with them after the center
        // activity returns.
        realNameMode = mode;
        realNameShowCount = count;
        this.limitMode = limitMode;
        limitShowCount = limitCount;

        if (source == 0 && SessionManager.currentSession != null) {
            // A newly registered account whose accountSwitch real-name config is 2 goes straight
            // to the real-name page at position 1, whatever mode was asked for.
            if (SessionManager.currentSession.is_reg_user == 1 && getInstance().getInitKKK().switchCfg.accountSwitch != null
                    && getInstance().getInitKKK().switchCfg.accountSwitch.realNameCfg == 2) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "是注册用户，并且register_real_name_cfg=2，弹强制实名");
                K3CenterFragmentManager.getInstance().realNamePos = 1;
                K3CenterActivity.start(mActivity, 4000, REQUEST_CODE_LOGIN_AFTER_REAL_NAME, false);
                return;
            }
        }

        if (source == 0 && SessionManager.currentSession != null) {
            // A status of 3 replaces the normal dialog with one showing the server's message. Its
            // button opens the center and passes mode == 1 as the last argument.
            if (SessionManager.currentSession.realNameStatus == 3) {
                final TipsDialog statusDialog = DialogHelper.newRealNameStatusDialog(mActivity, SessionManager.currentSession.realNameMsg);
                statusDialog.setLeftText("立即实名");
                statusDialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (statusDialog.isShowing()) statusDialog.dismiss();
                        K3CenterActivity.start(mActivity, 4000, REQUEST_CODE_LOGIN_AFTER_REAL_NAME, mode == 1);
                    }
                });
                statusDialog.show();
                return;
            }
        }

        // Prompt mode: the left button continues the interrupted flow, and the right button opens
        // the real-name page.
        if (mode == 1) {
            realNameDialog = DialogHelper.newRealNameDialog(mActivity, new DialogHelper.DialogClick() {
                @Override
                public void leftClick() {
                    if (realNameDialog != null && realNameDialog.isShowing()) {
                        realNameDialog.dismiss();
                    }
                    if (source == 0) {
                        // 登录
                        notifyLogin();
                    } else if (source == 1) {
                        // 充值
                        if (limitMode == 0 || limitState == 0) {
                            openWebPay(mActivity);
                        } else {
                            // This repeats startPayFlow's limit rule. The dialog shows when
                            // allowed by the count, or always when the state is 2 (over limit).
                            // Otherwise payment opens directly.
                            boolean show = limitCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_PAY_LIMIT_DIALOG()) : true;
                            if (show) {
                                showLimitDialog(limitMode, limitCount);
                            } else if (limitState == 2) {// 已设置但超额
                                showLimitDialog(limitMode, limitCount);
                            } else {
                                openWebPay(mActivity);
                            }
                        }
                    }
                }

                @Override
                public void rightClick() {
                    if (realNameDialog != null && realNameDialog.isShowing()) {
                        realNameDialog.dismiss();
                    }

                    if (source == 0) {
                        // 登录
                        K3CenterActivity.start(mActivity, 4000, REQUEST_CODE_LOGIN_AFTER_REAL_NAME, true);
                    } else if (source == 1) {
                        // 充值
                        K3CenterActivity.start(mActivity, 4000, REQUEST_CODE_PAY_AFTER_REAL_NAME, true);
                    }
                }
            });
        } else if (mode == 2) {
            // Forced mode has a single button, so the flow can only continue through
            // onActivityResult.
            realNameDialog = DialogHelper.newRealNameForceDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (realNameDialog != null && realNameDialog.isShowing()) {
                        realNameDialog.dismiss();
                    }
                    if (source == 0) {
                        // 登录
                        K3CenterActivity.start(mActivity, 4000, REQUEST_CODE_LOGIN_AFTER_REAL_NAME, false);
                    }
                    if (source == 1) {
                        // 充值
                        K3CenterActivity.start(mActivity, 4000, REQUEST_CODE_PAY_AFTER_REAL_NAME, false);
                    }
                }
            });
        }

        if (realNameDialog != null) {
            realNameDialog.show();
        }
    }//showRealNameDialog结尾

    /**
     * 绑定手机弹窗
     *
     * @param mode      0：不弹窗，1：提示弹窗,2:强制弹窗
     * @param showCount 0：每次都弹窗，1：仅弹一次
     * @param realMode  实名配置，0：不弹窗，1：提示弹窗,2:强制弹窗
     * @param cnt       实名配置，0：每次都弹窗，1：仅弹一次
     */
    public void showBindPhoneDialog(final int mode, final int showCount, final int realMode, final int cnt) {
        // Saved for onActivityResult, which runs the real-name step when
        // REQUEST_CODE_LOGIN_AFTER_BIND_PHONE returns.
        realNameMode = realMode;
        realNameShowCount = cnt;

        if (mode == 1) {
            bindPhoneDialog = DialogHelper.newBindPhoneDialog(mActivity, new DialogHelper.DialogClick() {
                @Override
                public void leftClick() {
                    if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
                        bindPhoneDialog.dismiss();
                    }
                    // Skipping the bind step moves straight on to the real-name check, or to
                    // notifyLogin when real name is off.
                    if (realMode != 0) {
                        boolean show = cnt == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_REAL_NAME_DIALOG()) : true;
                        if (show) {
                            showRealNameDialog(0, realMode, cnt, 0, 0, -1);
                        } else {
                            notifyLogin();
                        }
                    } else {
                        notifyLogin();
                    }
                }

                @Override
                public void rightClick() {
                    if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
                        bindPhoneDialog.dismiss();
                    }
                    K3CenterActivity.start(mActivity, 3001, REQUEST_CODE_LOGIN_AFTER_BIND_PHONE, true);
                }
            });
        } else if (mode == 2) {
            bindPhoneDialog = DialogHelper.newBindPhoneForceDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
                        bindPhoneDialog.dismiss();
                    }
                    K3CenterActivity.start(mActivity, 3001, REQUEST_CODE_LOGIN_AFTER_BIND_PHONE, false);
                }
            });
        }

        if (bindPhoneDialog != null) {
            bindPhoneDialog.show();
        }
    }//showBindPhoneDialog结尾

    /**
     * 充值限额弹窗，不配置则直接进入充值
     *
     * @param mode      充值限额配置，0：不弹窗，1：提示弹窗,2:强制弹窗
     * @param showCount 0：每次都弹窗，1：仅弹一次
     */
    public void showLimitDialog(final int mode, final int showCount) {
        // Saved so onActivityResult can rerun this dialog after a real-name step during payment.
        limitMode = mode;
        limitShowCount = showCount;

        int tip = 0;
        // The tip is recomputed from payConfig, not taken from the caller's limit state. For
        // example, a limit type of 5 gives tip 0 and opens payment with no dialog, even in forced
        // mode.
        if (payConfig.chargeLimitCfg != null) {
            int status = payConfig.chargeLimitCfg.type;
            tip = status == 0 ? 1 : status == 1 ? 2 : 0;
        }

        String title = "";
        if (tip == 2) {
            title = "已超过每日限额，请设置每日充值限额";
        } else if (tip == 1) {
            title = "按文化部要求，请设置每日充值限额";
        } else {
            openWebPay(mActivity);
            return;
        }

        // Cleared first so mode 0 or an unknown mode never re-shows a dialog left over from an
        // earlier payment.
        limitDialog = null;
        if (mode == 0) {
            openWebPay(mActivity);
        } else if (mode == 1) {
            limitDialog = DialogHelper.newLimitDialog(mActivity, title, new DialogHelper.DialogClick() {
                @Override
                public void leftClick() {
                    if (limitDialog != null) {
                        limitDialog.dismiss();
                    }
                    openWebPay(mActivity);
                }

                @Override
                public void rightClick() {
                    if (limitDialog != null) {
                        limitDialog.dismiss();
                    }

                    // Request code 7004 comes back through onActivityResult, which then opens the
                    // web payment.
                    K3CenterActivity.start(mActivity, 8000, 7004, true);
                }
            });
        } else if (mode == 2) {
            limitDialog = DialogHelper.newLimitForceDialog(mActivity, title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (limitDialog != null) {
                        limitDialog.dismiss();
                    }
                    K3CenterActivity.start(mActivity, 8000, 7004, false);
                }
            });
        }

        if (limitDialog != null) {
            limitDialog.show();
        }
    }

    /**
     * 充值流程检测
     * 检测充值实名配置，包括充值实名和充值限额
     * 每日限额状态：0：已设置，1：未设置，2：超额
     *
     * @param args mRealNameMode, mRealNameShowCount, mLimitMode, mLimitState, mLimitShowCount
     */
    private void startPayFlow(final Activity activity, int... args) {
        // Positions are mRealNameMode, mRealNameShowCount, mLimitMode, mLimitState,
        // mLimitShowCount. Callers must pass exactly this order.
        int mRealNameMode = args[0], mRealNameShowCount = args[1];
        int mLimitMode = args[2], mLimitState = args[3], mLimitShowCount = args[4];
        boolean show = true;
        // With both prompts off, payment opens immediately.
        if (mLimitMode == 0 && mRealNameMode == 0) {
            K3Logger.d(K3LogMode.PAY, "充值限额提示关闭，实名提示关闭");
            openWebPay(activity);
        } else if (mLimitMode != 0 && mRealNameMode == 0) {
            K3Logger.d(K3LogMode.PAY, "充值限额提示开启，实名提示关闭");
            // Only the not-set case uses this value. State 0 always pays, and state 2 always shows
            // the limit dialog.
            show = mLimitShowCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_PAY_LIMIT_DIALOG()) : true;
            switch (mLimitState) {
                case 0: // 已设置且不超额
                    K3Logger.d(K3LogMode.PAY, "已设置且不超额");
                    openWebPay(activity);
                    break;
                case 1: // 未设置
                    K3Logger.d(K3LogMode.PAY, "未设置");
                    if (show) {
                        showLimitDialog(mLimitMode, mLimitShowCount);
                    } else {
                        // A forced limit still shows even when the once-only record says it has
                        // already been shown.
                        if (mLimitMode == 2) {
                            showLimitDialog(mLimitMode, mLimitShowCount);
                        } else {
                            openWebPay(activity);
                        }
                    }
                    break;
                case 2: // 已设置但超额
                    K3Logger.d(K3LogMode.PAY, "已设置但超额");
                    showLimitDialog(mLimitMode, mLimitShowCount);
                    break;
            }
        } else {
            // Reached whenever the real-name prompt is on, whatever the limit mode. Needs a
            // current session. Statuses 1 and 2 are reset to 0, and other values are kept.
            if (SessionManager.currentSession.realNameStatus == 1 ||
                    SessionManager.currentSession.realNameStatus == 2) {
                SessionManager.currentSession.realNameStatus = 0;
            }
            K3Logger.d(K3LogMode.PAY, "实名提示开启");
            // Position 3 is the page the payment path uses. The login paths set 0 or 1.
            K3CenterFragmentManager.getInstance().realNamePos = 3;
            show = mRealNameShowCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_REAL_NAME_DIALOG()) : true;
            if (show) {
                // The limit settings go along so the prompt's left button, or onActivityResult,
                // can continue with the limit step.
                showRealNameDialog(1, mRealNameMode, mRealNameShowCount, mLimitMode, mLimitShowCount, mLimitState);
            } else if (mLimitMode == 0 || mLimitState == 0) {
                openWebPay(mActivity);
            } else {
                show = mLimitShowCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_PAY_LIMIT_DIALOG()) : true;
                if (show) {
                    showLimitDialog(mLimitMode, mLimitShowCount);
                } else {
                    if (mLimitState == 2) {
                        showLimitDialog(mLimitMode, mLimitShowCount);
                    } else {
                        openWebPay(mActivity);
                    }
                }
            }
        }// else结尾
    }// startPayFlow结尾

    /**
     * 获取微信API
     *
     * @return IWXApi
     */
    public IWXApi getWXApi() {
        return SessionManager.getWxApi();
    }

    /**
     * 处理个人中心页面返回结果，继续登录或充值流程
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, Integer requestCode, Integer resultCode, Intent data) {
        // requestCode is unboxed, so a null value throws here.
        switch (requestCode) {
            case REQUEST_CODE_LOGIN_AFTER_BIND_PHONE:
                // After binding, the real-name step runs with the settings showBindPhoneDialog
                // stored, under the same forcing and count rules as at login.
                if (realNameMode != 0) {
                    boolean show = realNameShowCount == 0 ? K3FileHelper.dialogCanShow(mActivity, K3FileHelper.getKKK_REAL_NAME_DIALOG()) : true;
                    if (show) {
                        showRealNameDialog(0, realNameMode, realNameShowCount, 0, 0, -1);
                    } else {
                        notifyLogin();
                    }
                } else {
                    notifyLogin();
                }
                break;
            case REQUEST_CODE_LOGIN_AFTER_REAL_NAME:
                // The real-name page has returned, so the game is told about the login without
                // further checks.
                notifyLogin();
                break;
            case REQUEST_CODE_PAY_AFTER_REAL_NAME:
                // Resumes with the limit settings showRealNameDialog stored. showLimitDialog still
                // recomputes its tip from payConfig.
                if (limitMode != 0) {
                    showLimitDialog(limitMode, limitShowCount);
                } else {
                    openWebPay(activity);
                }
                break;
            // Request code used by showLimitDialog. Returning from the limit page continues
            // straight to payment.
            case 7004:
                openWebPay(activity);
                break;
            default:
                break;
        }
    }// onActivityResult结尾

    /**
     * logoutType is unboxed, so null throws. Type 2 clears every session and hides the window. Any
     * other type opens the switch-account screen.
     */
    public void resetPreviousSession(String userId, Integer logoutType) {
        SessionManager.currentSession = null;
        if (logoutType == 2) {
            SessionManager.clearSessions();
            K3FloatingWindowManager.getInstance(mActivity).detach();
        } else {
            // reLogin clears the current session and starts LoginActivity first. The session found
            // by userId is then made current again while the login screen is open.
            reLogin(mActivity);

            Session session = SessionManager.getSessionById(userId);
            if (session != null) {
                session.isOnline = true;
                SessionManager.currentSession = session;
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "重置session后：" + SessionManager.currentSession);
            }
        }
        // Logs the session maps on both branches.
        SessionManager.logSessionMaps();
    }// resetPreviousSession结尾
}// KKKCoreManager类结尾
