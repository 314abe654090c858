/*
 * Connects the game SDK to the YSDK channel. init reads six metadata parameters and registers YSDK
 * listeners. login runs YSDK's login UI, sends the resulting openid and tokens to the fusion
 * callback and records openId. pay checks that openId still matches YSDK's login record, then
 * either hands off to H5 pay or pays through the balance and recharge flow in YsdkPayUtils.
 * Logout, kick-out, failed login and forced anti-addiction exits all go through logoutUser, which
 * clears openId.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.other.K3ScreenCaptureUtils;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.dialog.K3TipsDialog;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;
import cn.draritro.gamesdk.channel.util.H5PayHelper;
import cn.draritro.gamesdk.channel.util.YsdkPayUtils;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.login.IYsdkLoginCallback;
import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.IShareApi;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkChannel extends ChannelBase {
    private String appId; // ysdk的appId
    private String qqAppKey; // ysdk的qq appkey
    private String wxAppKey; // ysdk的wx appkey
    private String loginType; // 登录方式：qq/wx
    /**
     * Area id from params[4]; it is sent as zoneid and passed to the balance query, balance
     * payment and recharge calls.
     */
    private String zoneId;
    /**
     * Game currency rate; set from the init info, then overwritten by each pay call with the
     * charge info's rate.
     */
    protected int rate;
    private String environment; // 环境 online / test
    /**
     * Platform channel id read in attachBaseContext; getChannelName maps it to a name.
     */
    private int channelId;

    /**
     * Holds the latest anti-addiction dialog and is replaced by each new type 1 or type 2 prompt;
     * click listeners dismiss it through this field.
     */
    private K3TipsDialog tipsDialog;

    @Override
    public void attachBaseContext(Application application, Context context) {
        // Read once here; every later getChannelName call depends on this value.
        channelId = MetaDataUtil.getPlatformChannelId(context);
    }

    @Override
    public String getChannelVersion() {
        return "2.1.7";
    }

    @Override
    public String getChannelName() {
        // Ids other than 33 and 86 yield null, and pay then uses that null both in its
        // shared-preferences key and as the channel name it passes to YsdkPayUtils.
        if (channelId == 33) {
            return "qq3k";
        } else if (channelId == 86) {
            return "chmsdk";
        } else {
            return null;
        }
    }

    @Override
    public void init(final Activity activity, KKKGameInitInfo sdkInitInfo, IFuseResponse callback) {
        // super.init runs first, before the parameter check, so base setup happens even when this
        // method then reports failure.
        super.init(activity, sdkInitInfo, callback);

        String[] params = MetaDataUtil.getYsdkParams(activity);
        // Exactly six entries are required; any other count reports init failure -1, and all YSDK
        // setup is skipped.
        if (params.length != 6) {
            if (callback != null) {
                callback.onInit(-1, "初始化失败，参数错误");
            }
            return;
        }
        appId = params[0];
        qqAppKey = params[1];
        // Index 2 is not read.
        wxAppKey = params[3];
        zoneId = params[4];
        // Only the string "1" selects test; anything else, including null, selects online.
        environment = TextUtils.equals(params[5], "1") ? "test" : "online";
        rate = sdkInitInfo.getRate();
        // 日志中隐去appkey
        String[] logParams = params.clone();
        logParams[1] = "***";
        logParams[3] = "***";
        K3Logger.d(K3LogMode.INIT, "ysdk init. 游戏汇率：" + rate + " 配置参数：" + Arrays.toString(logParams));

        initYsdk(activity);

        // Init success is reported as soon as initYsdk returns, and initYsdk has no failure path
        // of its own.
        if (callback != null) {
            callback.onInit(0, "初始化成功");
        }
    }

    /**
     * 初始化ysdk
     */
    private void initYsdk(final Activity activity) {
        // 1. 将主activity类名存入 SDK
        YSDKApi.setMainActivity(activity.getClass().getName());
        // 2. 初始化SDK
        YSDKApi.init();
        // 3. 设置bugly回调
        YSDKApi.setBuglyListener(new BuglyListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                Log.d("K3Log", "OnCrashExtMessageNotify called");
                final Date date = new Date();
                return "new Upload extra crashing message for bugly on "
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                // No extra binary data is attached to crash reports.
                return null;
            }
        });
        // 4. 防沉迷实名注册窗口关闭回调
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                // Uses the activity field, which login and enterGame set, not the activity passed
                // to init.
                K3ToastUtils.showLong(YsdkChannel.this.activity, "请重新登录游戏");
            }
        });
        // 防沉迷日志
        YSDKApi.setAntiAddictLogEnable(true);
        // 5. 设置防沉迷弹窗截图回调
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {

            @Override
            public Bitmap caputureImage() {
                // Captures through the activity passed to init, not through the field that login
                // later updates.
                Bitmap bitmap = K3ScreenCaptureUtils.doCapture(activity);
                return bitmap;
            }
        });
        // 6. 设置分享回调
        final IShareApi api = ShareApi.getInstance();

        // When getInstance returns null, no share callback is registered.
        if (api != null) {
            api.regShareCallBack(new ShareCallBack() {
                @Override
                public void onSuccess(ShareRet shareRet) {
                    Log.d("Share", "分享成功！  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
                }

                @Override
                public void onError(ShareRet shareRet) {
                    Log.d("Share", "分享失败  分享路径：" + shareRet.shareType.name() + " 错误码：" + shareRet.retCode + " 错误信息：" + shareRet.retMsg + " 透传信息：" + shareRet.extInfo);
                }

                @Override
                public void onCancel(ShareRet shareRet) {
                    Log.d("Share", "分享用户取消！  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
                }
            });
        }
    }

    /**
     * 登录
     *
     * @param activity       activity
     * @param sdkLoginParams sdk登录参数
     */
    @Override
    public void login(Activity activity, LoginInfo sdkLoginParams) {
        // Stored first, so the callbacks below, the anti-addiction dialogs and the login-success
        // handling all use this activity.
        this.activity = activity;

        K3Logger.d(K3LogMode.LOGIN_REGISTER, "ysdk login " + activity.getClass().getName());
        // 1. 发起登录
        YSDKApi.loginWithUi(new YsdkLoginConfig.Builder()
                // 不支持手机号登录方式
                .configPhoneLoginPlatform(false)
                // App内折扣券弹窗所在的Activity类名
                .configCouponViewShownInActivityClassName(activity.getClass().getName())
                // 打开自动登录
                .configYsdkAutoLogin(true)
                // 不跳过SDK集成的游戏防沉迷功能
                .configSkipYsdkAntiAddiction(false)
                // 关闭SDK防沉迷弹框，游戏侧自行展示防沉迷提示框
                .configYsdkAntiAddictionDialog(false)
                .create(), new IYsdkLoginCallback() {
            @Override
            public void onYsdkLoginSuccess(UserLoginRet userLoginRet,
                                           final IYsdkLoginController ysdkLoginController) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "ysdk login -> onYsdkLoginSuccess");
                // handleUserLogin runs before YSDK is told that the game login succeeded.
                handleUserLogin(userLoginRet);
                // 通知SDK游戏登录成功
                ysdkLoginController.onGameLoginSuccess();
            }

            @Override
            public boolean onYsdkLoginFail(UserLoginRet userLoginRet) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "ysdk login -> onYsdkLoginFail");
                // A YSDK login failure is only logged; the game's callback is not called here.
                return false;
            }

            // 账号异地被踢，注销登录
            @Override
            public void onYsdkLoginKickOut(UserLoginRet userLoginRet) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "ysdk login -> onYsdkLoginKickOut");
                // Kick-out logs out with the user callback, so the game receives onLogout(0).
                logoutUser(true);
            }

            @Override
            public void onYsdkLoginUiClose(UserLoginRet userLoginRet) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "ysdk login -> onYsdkLoginUiClose");
                // Closing the login UI is reported to the game as login failure -1 with no result.
                if (callback != null) {
                    callback.onLogin(-1, "渠道登录失败，用户关闭登录弹窗", null, null);
                }
            }

            @Override
            public void onAntiAddictionLoginLimit(final AntiAddictRet antiAddictRet) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "ysdk login -> onAntiAddictionLoginLimit " + antiAddictRet);
                // Only ret 0 results are handled, and the dialog work is posted to the main thread
                // because handleAntiAddict builds views.
                if (antiAddictRet.ret == 0) {
                    K3MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            handleAntiAddict(antiAddictRet);
                        }
                    });
                }
            }

            // 防沉迷时间限制回调
            @Override
            public void onAntiAddictionTimeLimit(final AntiAddictRet antiAddictRet) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "ysdk login -> onAntiAddictionTimeLimit " + antiAddictRet);
                if (antiAddictRet.ret == 0) {
                    K3MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            handleAntiAddict(antiAddictRet);
                        }
                    });
                }
            }
        });
    }

    // 用户登录回调
    private void handleUserLogin(UserLoginRet ret) {
        YSDKApi.getLoginRecord(ret);
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "userLoginSuc. flag=" + ret.flag + " platform=" + ret.platform);
        String appKey = "";
        // A non-zero ret logs out and notifies the game, so a failed YSDK login ends as
        // onLogout(0) rather than onLogin.
        if (ret.ret != 0) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "UserLogin error!!!");
            logoutUser(true);
            return;
        }
        // openId is set only after ret is checked; verifyUser later compares it with YSDK's login
        // record.
        openId = ret.open_id;
        // 1: QQ，2: 微信
        if (ret.platform == 1) {
            loginType = "qq";
            appKey = qqAppKey;
        } else if (ret.platform == 2) {
            loginType = "wx";
            appKey = wxAppKey;
        }
        // A platform other than 1 or 2 keeps loginType from the previous login and sends an empty
        // appkey.
        K3Logger.d(K3LogMode.LOGIN_REGISTER, loginType + "登录成功，请求融合登录验证，回调游戏");
        final JSONObject loginJson = new JSONObject();
        try {
            loginJson.put("appid", appId);
            loginJson.put("openid", ret.open_id);
            loginJson.put("openkey", ret.getAccessToken());
            loginJson.put("pf", ret.pf);
            loginJson.put("pfkey", ret.pf_key);
            loginJson.put("platform_api_version", 3);
            loginJson.put("type", environment);
            loginJson.put("login_type", loginType);
            loginJson.put("appkey", appKey);
            loginJson.put("pay_token", YSDKApi.getLoginRecord().getPayToken());
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly filled loginJson is still sent
            // below.
            e.printStackTrace();
        }
        ChannelLoginResult loginResult = new ChannelLoginResult(loginJson);
        loginResult.userId = ret.open_id;
        loginResult.userName = ret.open_id;
        if (callback != null) {
            // The server answer is acted on only for code 0, when YsdkPayUtils.handleLoginSuccess
            // gets the openid and this same loginJson; other codes do nothing here.
            callback.onLogin(0, "渠道登录成功", loginResult, new IResponse<JSONObject>() {
                @Override
                public void onResponse(int code, String msg, JSONObject data) {
                    if (code == 0) { // 服务器登录成功
                        YsdkPayUtils.handleLoginSuccess(YsdkChannel.this.activity,
                                ret.open_id,
                                loginJson, callback);
                    }
                }
            });
        }
        // 设置游戏开始，触发防沉迷上报
        YSDKApi.setAntiAddictGameStart();
    }

    /**
     * 重新登录：注销当前账号并通知切换账号
     */
    @Override
    public void logout(Activity activity) {
        K3Logger.d("ysdk reLogin");

        // Always passes true, so the game is told to switch accounts.
        logoutUser(true);
    }

    /**
     * YSDK errors are logged and swallowed, and openId is cleared in every case. onLogout(0)
     * reaches the game only when userCallback is true and a callback exists.
     */
    private void logoutUser(boolean userCallback) {
        try {
            YSDKApi.logout();
            YSDKApi.setAntiAddictGameEnd();
        } catch (Exception e) {
            e.printStackTrace();
            K3Logger.e("userLogout exception. " + e.getMessage());
        }

        openId = null;
        if (userCallback && callback != null) {
            callback.onLogout(0, "切换账号");
        }
    }

    /**
     * Openid from the last successful channel login, null after logoutUser; pay refuses to run
     * while it is empty or differs from YSDK's record.
     */
    private String openId;

    /**
     * 校验当前登录用户与YSDK登录记录是否一致
     */
    private boolean verifyUser() {
        // Each missing piece (no record, an empty record openid or an empty openId) logs the user
        // out with a callback and returns false.
        if (YSDKApi.getLoginRecord() == null) {
            logoutUser(true);
            K3Logger.d(K3LogMode.PAY, "userVerify -> getLoginRecord() is null");
            return false;
        }
        if (TextUtils.isEmpty(YSDKApi.getLoginRecord().open_id)) {
            logoutUser(true);
            K3Logger.d(K3LogMode.PAY, "userVerify -> getLoginRecord().open_id is empty");
            return false;
        }
        if (TextUtils.isEmpty(openId)) {
            logoutUser(true);
            K3Logger.d(K3LogMode.PAY, "userVerify -> mOpenId is empty");
            return false;
        }
        // When two non-empty openids differ, this returns false without logging out; pay does the
        // logout for that case.
        return TextUtils.equals(openId, YSDKApi.getLoginRecord().open_id);
    }

    /**
     * Any exception, including a null login record, returns null. appid is read through
     * stored activity, not the activity argument.
     */
    @Override
    public OrderExtParams createOrderExtParams(Activity activity, KKKGameChargeInfo payParam) {
        JSONObject payParamsJson;

        try {
            payParamsJson = new JSONObject();
            payParamsJson.put("appid", (MetaDataUtil.getAppId(YsdkChannel.this.activity) + ""));
            payParamsJson.put("openkey", YSDKApi.getLoginRecord().getAccessToken());
            payParamsJson.put("openid", YSDKApi.getLoginRecord().open_id);
            payParamsJson.put("pf", YSDKApi.getLoginRecord().pf);
            payParamsJson.put("type", environment);
            // Integer division truncates to whole yuan before the rate is applied: amount 1850 at
            // rate 10 gives 18 × 10 = 180.
            int saveValue = payParam.getAmount() / 100 * payParam.getRate();
            payParamsJson.put("saveNum", (saveValue + ""));
            payParamsJson.put("zoneid", zoneId);
            payParamsJson.put("pfkey", YSDKApi.getLoginRecord().pf_key);
            // pay_token is sent only for qq; any other loginType, including null, is sent as wx.
            if ("qq".equals(loginType)) {
                payParamsJson.put("login_type", "qq");
                payParamsJson.put("pay_token", YSDKApi.getLoginRecord().getPayToken());
            } else {
                payParamsJson.put("login_type", "wx");
            }
            payParamsJson.put("sdk_type", "ysdk");
            return new OrderExtParams(payParamsJson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param extParams 含channel字段且charge_type为1时走kkk充值
     */
    @Override
    public void pay(final Activity activity, final KKKGameChargeInfo chargeInfo, JSONObject extParams) {
        // ysdk支付前先校验用户信息
        if (!verifyUser()) {
            // verifyUser has already logged out in the empty cases, and that logout cleared
            // openId, so this second logout runs only when both openids exist but differ.
            if (!TextUtils.isEmpty(openId)) {
                logoutUser(true);
            }
            return;
        }
        boolean isKKKPay = false;
        int payChannelId = 0;
        int chargeType = 0;
        try {
            if (K3JSONObjectCategoryKt.hasJsonKey(extParams, "channel")) {
                JSONObject channelObj = extParams.getJSONObject("channel");
                if (channelObj.getInt("charge_type") == 1) { // 1 是kkk充值
                    payChannelId = channelObj.getInt("pay_channel_id");
                    chargeType = channelObj.getInt("charge_type");
                    isKKKPay = true;
                }
            }
        } catch (JSONException e) {
            // A parse error is only printed; isKKKPay stays false, and payment falls through to
            // the YSDK flow.
            e.printStackTrace();
        }
        // Overwrites the init rate, so the balance query, balance payment and recharge below use
        // this order's rate.
        rate = chargeInfo.getRate();
        if (isKKKPay) {
            K3Logger.d(K3LogMode.PAY, "is kkk Pay = " + isKKKPay);
            H5PayHelper.startH5Pay(activity, chargeInfo, payChannelId);
            return;
        }

        // 通知地址统一使用https
        String channelNotifyUrl = chargeInfo.getChannelNotifyUrl();
        // The https URL is saved to shared preferences under a key built from the channel name;
        // nothing in this class reads it back.
        channelNotifyUrl = channelNotifyUrl.replace("http://", "https://");
        K3FileHelper.setStringToSp(activity, "commonsdk_notify_url_" + getChannelName(), "notify_url", channelNotifyUrl);

        // Code 0 from checkCachedOrder means no order is cached locally; any other code skips the
        // balance query and recharges the full amount.
        YsdkPayUtils.checkCachedOrder(activity, new IResponse<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) { // 本地无订单信息，查询用户余额
                    K3Logger.d(K3LogMode.PAY, "本地缓存无订单，查询用户余额");
                    // 查询账号余额（单位：分）
                    YsdkPayUtils.queryBalance(activity, appId, loginType, zoneId, 3, environment, rate, callback, new IResponse<Integer>() {
                        @Override
                        public void onResponse(int code, String msg, Integer amount) {
                            if (code == 0) {
                                int realPayAmount = amount;
                                K3Logger.d(K3LogMode.PAY, "使用余额支付，用户余额[" + realPayAmount + "分]，订单金额[" + chargeInfo.getAmount() + "分]");
                                // Example: with a balance of 500 and an order of 1850, the
                                // shortfall is 1350. The toast shows 1350 / 100 = 13 yuan
                                // (truncated), while startPay recharges a rounded-up 14 yuan's
                                // worth.
                                if (realPayAmount < chargeInfo.getAmount()) { // 订单支付的金额大于用户余额，需要额外支付，拉起支付界面
                                    int customAmount = chargeInfo.getAmount() - realPayAmount;
                                    K3ToastUtils.showLong(YsdkChannel.this.activity, "余额不足抵扣订单金额，请先充值[" + (customAmount / 100) + "]元");
                                    startPay(activity, chargeInfo, customAmount);
                                } else {
                                    // 用余额支付
                                    YsdkPayUtils.payWithBalance(activity, chargeInfo, appId, loginType, zoneId, 3, environment, rate, getChannelName(), callback);
                                }
                            } else {
                                // A failed balance query recharges the full order amount and
                                // passes 0 as the shortfall.
                                startPay(activity, chargeInfo, 0);
                            }
                        }
                    });
                } else {
                    K3Logger.d(K3LogMode.PAY, "本地缓存有订单，直接发起腾讯充值");
                    startPay(activity, chargeInfo, 0);
                }
            }
        });
    }

    // 拉起腾讯充值界面
    private void startPay(Activity activity, KKKGameChargeInfo chargeInfo, int realPayAmount) {
        Log.d("K3Log", "发起腾讯支付...");
        // The app must ship a drawable named pay_icon; otherwise decoding yields null, and the
        // compress call below fails.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
                activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName()));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageData = baos.toByteArray();
        if (imageData != null) {
            Log.d("K3Log", "图片appResData != null");
        } else {
            Log.d("K3Log", "图片appResData == null");
        }
        // 本次充值的游戏币数量，有额外支付金额时按差价计算
        int saveValue;

        if (realPayAmount > 0) {
            // Example: shortfall 1850 fen at rate 10 → 19 × 10 = 190 game coins (rounded up).
            saveValue = (realPayAmount + 99) / 100 * chargeInfo.getRate(); // 金额由分换算为元
        } else {
            // The full amount truncates to whole yuan: 1850 at rate 10 gives 180 coins, the same
            // value createOrderExtParams sends as saveNum.
            saveValue = chargeInfo.getAmount() / 100 * chargeInfo.getRate(); // 金额由分换算为元
        }
        // The extra info joins the callback info, the openid from YSDK's login record and the
        // order amount in fen with "||"; pay's verifyUser has already ensured that the record
        // exists.
        final String ysdkExtInfo = chargeInfo.getCallBackInfo() + "||" + YSDKApi.getLoginRecord().open_id + "||" + chargeInfo.getAmount();

        K3Logger.d(K3LogMode.PAY, "Amount订单金额:[" + chargeInfo.getAmount() + "], Rate汇率:[" + rate +
                "], partAmount额外支付:[" + realPayAmount + "], zoneId区服ID:[" + zoneId + "], " +
                "saveValue充值游戏币数量:[" + saveValue + "]. ysdkExtInfo扩展参数:[" + ysdkExtInfo + "].");

        // orderId and amount are copied to finals for the pay listener, and handlePayResult also
        // receives saveValue, the coin count that was recharged.
        final String orderId = chargeInfo.getOrderId();
        final int amount = chargeInfo.getAmount();
        YSDKApi.recharge(zoneId, "" + saveValue, false, imageData, ysdkExtInfo, new PayListener() {
            @Override
            public void OnPayNotify(PayRet payRet) {
                K3Logger.d(K3LogMode.PAY, "OnPayNotify ret = " + payRet.toString());
                // ret 0 with payState 0 hands the result to YsdkPayUtils.handlePayResult. ret 0
                // with any other state, and every non-zero ret, reports -2 to the game.
                if (payRet.ret == 0) {
                    if (payRet.payState == 0) { // 支付完成，交由后续流程处理
                        YsdkPayUtils.handlePayResult(activity, payRet, appId, loginType, zoneId, 3, environment, rate, getChannelName(), saveValue, orderId, amount, callback);
                    } else { // 支付未完成
                        if (callback != null) {
                            callback.onPayFinish(-2, null);
                        }
                    }
                } else {
                    // flag only chooses the log message (plus a toast for 3100); every branch ends
                    // in the same -2 report.
                    switch (payRet.flag) {
                        case 3100: // 登录态过期
                            K3ToastUtils.showLong(YsdkChannel.this.activity, "登录态过期，请重新登录");
                            K3Logger.d("OnPayNotify 登录态过期，请重新登录：" + payRet);
                            break;
                        case 4001: // 用户取消支付
                            K3Logger.d("OnPayNotify 用户取消支付：" + payRet);
                            break;
                        case 4002:
                            K3Logger.d("OnPayNotify 支付失败，参数错误：" + payRet);
                            break;
                        default:
                            K3Logger.d("OnPayNotify 支付异常：" + payRet);
                            break;
                    }
                    if (callback != null) {
                        callback.onPayFinish(-2, null);
                    }
                }
            }
        });
    }

    @Override
    public boolean enterGame(Activity activity) {
        // Only stores the activity for later dialogs, toasts and order params.
        this.activity = activity;
        return false;
    }

    /**
     * 上报角色信息
     */
    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        reportRoleInfo(gameRoleData);
    }

    /**
     * 上报角色信息
     */
    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        reportRoleInfo(gameRoleData);
    }

    /**
     * 角色上报的时机：游戏等级提升时
     */
    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        // A missing level-change time is filled with the current epoch seconds, so reportRoleInfo
        // does not fall back to 0.
        if (TextUtils.isEmpty(gameRoleData.getRoleLevelMTime())) {
            gameRoleData.setRoleLevelMTime(System.currentTimeMillis() / 1000 + "");
        }
        reportRoleInfo(gameRoleData);
    }

    private void reportRoleInfo(KKKGameRoleData gameRoleData) {
        try {
            // A create time or level that is empty or not a number throws NumberFormatException,
            // which is caught below, so nothing is reported for that call.
            long roleCreateTime = Long.parseLong(gameRoleData.getRoleCTime()); // 秒
            long roleLevel = Long.parseLong(gameRoleData.getRoleLevel()); // 等级
            // An empty level-change time is reported as 0.
            long roleLevelChangeTime = !TextUtils.isEmpty(gameRoleData.getRoleLevelMTime()) ? Long.parseLong(gameRoleData.getRoleLevelMTime()) : 0; // 秒
            // 上报角色信息
            YSDKApi.reportGameRoleInfo(gameRoleData.getServerId(), gameRoleData.getServerName(),
                    gameRoleData.getRoleId(), gameRoleData.getRoleName(), roleCreateTime,
                    roleLevel, roleLevelChangeTime, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ysdk不支持切换账号
     */
    @Override
    public boolean supportsAccountSwitch() {
        return false;
    }

    /**
     * ysdk不需要单独的用户中心
     */
    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void openForum(Activity act) {
        K3Logger.d("openForumPage");
        // 打开社区入口
        ImmersiveIconApi.getInstance().performFeature("bbs");
    }

    /**
     * 将onActivityResult转发给YSDK
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Allows one prompt at a time and is cleared only by that prompt's close button.
     * While it is true, new prompts are dropped, not
     * queued.
     */
    boolean antiAddictShowing = false;

    /**
     * 防沉迷相关规则处理，根据提示信息进行处理
     *
     * @param antiAddictRet 防沉迷回调结果
     */
    public void handleAntiAddict(final AntiAddictRet antiAddictRet) {
        // modal is copied to a final local because the click listeners read it after this method
        // returns.
        final int modal = antiAddictRet.modal; // 1 = 下线  0 = 弹窗提示
        // Type 1 shows a dialog that never logs out. Type 2 shows a dialog that logs out on close
        // when modal is 1. Type 3 shows the url in a web popup with the same modal rule. Any other
        // type does nothing and is not reported.
        switch (antiAddictRet.type) {
            case 1:
                // When a prompt is already showing, this one is dropped, and the drop is not
                // reported to YSDK either.
                if (antiAddictShowing) {
                    return;
                }
                antiAddictShowing = true;
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "防沉迷回调处理，弹窗提示");
                // alert与dialog类型模态框，需游戏自行处理ui
                tipsDialog = new K3TipsDialog(YsdkChannel.this.activity);
                // Back and outside touches are disabled, so the button is the only way to close
                // the dialog and clear the flag.
                tipsDialog.setCancelable(false);
                tipsDialog.setCanceledOnTouchOutside(false);
                tipsDialog.setTitle(antiAddictRet.title);
                tipsDialog.setContent(antiAddictRet.content);
                tipsDialog.setButtonText("知道了");
                tipsDialog.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tipsDialog != null) {
                            tipsDialog.dismiss();
                        }
                        antiAddictShowing = false;
                    }
                });
                // Execution is reported to YSDK right after the dialog is shown, not when the user
                // closes it.
                tipsDialog.show();
                // 上报防沉迷执行
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;
            case 2:
                if (antiAddictShowing) {
                    return;
                }
                antiAddictShowing = true;
                tipsDialog = new K3TipsDialog(YsdkChannel.this.activity);
                tipsDialog.setCancelable(false);
                tipsDialog.setCanceledOnTouchOutside(false);
                tipsDialog.setTitle(antiAddictRet.title);
                tipsDialog.setContent(antiAddictRet.content);
                tipsDialog.setButtonText("知道了");
                tipsDialog.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tipsDialog != null) {
                            tipsDialog.dismiss();
                        }
                        if (modal == 1) { // 强制要求用户下线
                            logoutUser(true);
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "防沉迷回调处理，强制下线，切换账号");
                        }
                        antiAddictShowing = false;
                    }
                });
                tipsDialog.show();

                // 上报防沉迷执行
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;
            case 3:
                // H5弹窗防沉迷，用webview展示防沉迷页面链接
                if (antiAddictShowing) {
                    return;
                }
                antiAddictShowing = true;

                // Layout and ids are looked up by name at runtime, so the app must ship
                // kkk_fuse_pop_window_web_layout containing the WebView
                // kkk_fuse_pop_window_webview and the Button kkk_fuse_pop_window_close.
                View includeWebLayout = View.inflate(YsdkChannel.this.activity, K3ResUtils.getViewId(YsdkChannel.this.activity, "kkk_fuse_pop_window_web_layout", "layout"), null);
                WebView webView = (WebView) includeWebLayout.findViewById(K3ResUtils.getViewId(YsdkChannel.this.activity, "kkk_fuse_pop_window_webview", "id"));
                Button closeBtn = (Button) includeWebLayout.findViewById(K3ResUtils.getViewId(YsdkChannel.this.activity, "kkk_fuse_pop_window_close", "id"));

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true); //开启JavaScript支持
                webSettings.setSavePassword(false);  //不保存密码
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to a browser.
                webView.setWebViewClient(new WebViewClient());

                // 设置防沉迷页面URL
                webView.loadUrl(antiAddictRet.url);
                // A fixed 1000 × 1000 pixel popup, whatever the screen size.
                final PopupWindow popupWindow = new PopupWindow(includeWebLayout, 1000, 1000);
                popupWindow.setTouchable(true);
                // Outside touches do not close the popup, so the close button is the only exit
                // that clears the flag.
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modal == 1) { // 强制要求用户下线
                            logoutUser(true);
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "防沉迷回调处理，强制用户下线，切换账号");
                        }
                        popupWindow.dismiss();
                        antiAddictShowing = false;
                    }
                });
                popupWindow.showAtLocation(includeWebLayout, Gravity.CENTER, 0, 0);

                // 上报防沉迷执行
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;
        }
    }
}
