/*
 * Implements CommonInterface over QuickSDK. init passes the app id and key from metadata to
 * QuickSdk.init with an X7InitNotifier, and afterInit then installs the logout listener. Login
 * takes two steps: a QuickSDK sign-in, then a real-name lookup whose result lands in
 * onRealNameResult, which builds the params for the server check. The static channelType is set
 * through setChannelType and is shared by every instance. The pay and login notifiers map QuickSDK
 * outcomes onto implCallback codes.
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

import com.quicksdk.Extend;
import com.quicksdk.QuickSdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QuickSDK channel: init (X7InitNotifier, then afterInit), login followed by the player's real-name
 * record (X7RealNameCallback → onRealNameResult), pay, logout and the SDK's exit view
 * (X7ExitNotifier).
 */
public class QuickSdkChannel implements CommonInterface {
    /**
     * Static, so one value serves every instance; it is read only when the login params are built,
     * so setChannelType must run before onRealNameResult.
     */
    private static int channelType;

    private ImplCallback implCallback;
    private Activity activity;

    /**
     * Static accessor that lets other classes report through a channel's implCallback.
     */
    static ImplCallback getImplCallback(QuickSdkChannel channel) {
        return channel.implCallback;
    }

    static void setChannelType(int type) {
        channelType = type;
    }

    /** After init: logouts of the SDK (its own UI or reLogin) reach the game. */
    static void afterInit(final QuickSdkChannel channel) {
        // The listener holds the channel passed in; a failed logout is only logged and nothing
        // reaches the game.
        QuickSdk.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                channel.implCallback.logoutOnFinish(0, "注销账号");
            }

            @Override
            public void onFailed(String msg, String trace) {
                Logger.d("LogoutNotifier onFailed msg : " + msg);
            }
        });
    }

    /** The signed-in player with the real-name record goes to the server's login check. */
    static void onRealNameResult(QuickSdkChannel channel, UserInfo userInfo, int age, boolean isRealName) {
        // For example, age 20 with a real-name record gives age 20 and is_realname 1, and without
        // a record is_realname is 0; a JSONException only prints, leaving the keys already put.
        JSONObject params = new JSONObject();
        try {
            params.put("uid", userInfo.getUID());
            params.put("token", userInfo.getToken());
            params.put("channel_type", channelType);
            params.put("age", age);
            params.put("is_realname", isRealName ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The UID serves both as the user id and as the params' uid.
        channel.implCallback.onLoginSuccess(userInfo.getUID(), userInfo.getUserName(), params, null, null);
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.implCallback = callback;
        // The field is set before the SDK call, so the login path and afterInit can use it; the
        // same callback also goes to the notifier.
        QuickSdk.init(activity, MetaDataUtil.getAppIdSting(activity), MetaDataUtil.getAppkey(activity),
                new X7InitNotifier(this, callback));
    }

    @Override
    public void login(final Activity activity) {
        this.activity = activity;
        QuickSdk.login(activity, new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Sign-in success is not reported yet; the real-name lookup runs first, holding
                // this channel and the user.
                Extend.getInstance().realNameInfo(activity, new X7RealNameCallback(QuickSdkChannel.this, userInfo));
            }

            @Override
            public void onCancel() {
                // A cancel goes to loginOnFinish with code 2, while a failure goes to onLoginFail
                // with -1.
                implCallback.loginOnFinish(2, "取消登陆");
            }

            @Override
            public void onFailed(String msg, String trace) {
                Logger.d("LoginNotifier onFailed msg : " + msg);
                implCallback.onLoginFail(-1);
            }
        });
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Nothing is reported here; if QuickSDK invokes the notifier installed in afterInit, that
        // notifier reports the logout.
        QuickSdk.logout(activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        // Order id, amount and product name go to QuickSDK; success maps to 0, cancel to -1 and
        // failure to -2, and the order ids the SDK passes back are not used.
        QuickSdk.pay(activity, chargeInfo.getOrderId(), chargeInfo.getAmount(), chargeInfo.getProductName(), new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                implCallback.onPayFinish(0);
            }

            @Override
            public void onCancel(String cpOrderId) {
                implCallback.onPayFinish(-1);
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                implCallback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Returning true marks the exit view as shown; the result arrives in X7ExitNotifier.
        QuickSdk.exit(activity, new X7ExitNotifier(this));
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        // An age of 18 or over counts as adult, taken from the shared login info.
        return CommonBackLoginInfo.getInstance().age >= 18;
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
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "quicksdk";
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
