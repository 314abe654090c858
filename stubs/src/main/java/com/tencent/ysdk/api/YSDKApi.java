/* Stand-in for YSDK's YSDKApi: init needs the main activity set; loginWithUi signs the device's one player in
 * plainly over QQ (open id from the app's package, new tokens per sign-in) and keeps the login record;
 * login(platform) does the same over QQ or WeChat and tells the user listener (flag 0);
 * recharge answers "not paid" (ret 0, payState 1) unless standin.Billing says paid; logout clears the record.
 * Answers are posted on the main thread. Tencent's side: the game coins of each open id's account, which a paid
 * recharge adds to and the game's server reads (balance) and takes an order's coins from when it delivers (spend). */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.login.IYsdkLoginCallback;
import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import standin.Billing;
import standin.Vendor;

public class YSDKApi {
    private static String mainActivity;
    private static boolean initialised;
    private static UserLoginRet record = UserLoginRet.of(null, 0, null, null);
    private static UserListener userListener;
    /** open id -> the game coins on its account (what paid recharges put there and no delivery took). */
    private static final Map<String, Integer> COINS = new ConcurrentHashMap<>();

    public static void setMainActivity(String className) {
        mainActivity = className;
    }

    public static void init() {
        initialised = mainActivity != null;
    }

    public static void loginWithUi(YsdkLoginConfig config, final IYsdkLoginCallback callback) {
        final UserLoginRet ret;
        if (initialised) {
            String openId = Vendor.playerId(appContext());
            ret = UserLoginRet.of(openId, 1, Vendor.newToken(openId), Vendor.newToken(openId));
        } else {
            ret = UserLoginRet.of(null, 0, null, null);
            ret.ret = 1;
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (ret.ret != 0) {
                    callback.onYsdkLoginFail(ret);
                    return;
                }
                record = ret;
                callback.onYsdkLoginSuccess(ret, new IYsdkLoginController());
            }
        });
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(final ePlatform platform) {
        final UserLoginRet ret;
        if (initialised) {
            String openId = Vendor.playerId(appContext());
            ret = UserLoginRet.of(openId, platform.value, Vendor.newToken(openId), Vendor.newToken(openId));
        } else {
            ret = UserLoginRet.of(null, platform.value, null, null);
            ret.ret = 1;
            ret.flag = -1;
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (ret.ret == 0) {
                    record = ret;
                }
                userListener.OnLoginNotify(ret);
            }
        });
    }

    public static void queryUserInfo(final ePlatform platform) {
        final UserRelationRet ret = new UserRelationRet();
        ret.platform = platform.value;
        ret.ret = record.open_id == null ? 1 : 0;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                userListener.OnRelationNotify(ret);
            }
        });
    }

    public static UserLoginRet getLoginRecord() {
        return record.open_id == null ? null : record;
    }

    public static void getLoginRecord(UserLoginRet into) {
        UserLoginRet.copy(record, into);
    }

    public static void logout() {
        record = UserLoginRet.of(null, 0, null, null);
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ysdkExt,
                                final PayListener listener) {
        final PayRet ret = new PayRet();
        if (record.open_id == null) {
            ret.ret = 1;
            ret.flag = 3100;
        } else {
            ret.payState = Billing.isPaid() ? 0 : 1;
            ret.realSaveNum = ret.payState == 0 ? Integer.parseInt(saveValue) : 0;
            ret.platform = record.platform;
            COINS.merge(record.open_id, ret.realSaveNum, Integer::sum);
        }
        ret.ysdkExtInfo.append(ysdkExt);
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    /** The game coins on the open id's account. */
    public static int balance(String openId) {
        return COINS.getOrDefault(openId, 0);
    }

    /** Takes the coins from the open id's account; false (nothing taken) when it holds fewer. */
    public static synchronized boolean spend(String openId, int coins) {
        if (balance(openId) < coins) {
            return false;
        }
        COINS.merge(openId, -coins, Integer::sum);
        return true;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void reportGameRoleInfo(String serverId, String serverName, String roleId, String roleName,
                                          long createTime, long level, long levelTime, Map<String, String> ext) {
        Log.d("YSDK", "role " + roleId + " level " + level);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    public static void setAntiAddictGameStart() {
    }

    public static void setAntiAddictGameEnd() {
    }

    public static void setAntiAddictLogEnable(boolean on) {
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
    }

    /** YSDK is handed no context; like the SDK, it finds the running application. */
    private static android.content.Context appContext() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
