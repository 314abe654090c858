/*
 * Connects the common channel interface to the chameleon ChannelInterface SDK. Each action stores
 * the activity it was given and hands the SDK a callback object built around this channel, so no
 * method returns the SDK's answer itself. The package-level static helpers expose the latest
 * activity (getActivity) and turn a login answer into callback.onLoginSuccess (handleLogin). init
 * must run first, since callback is set only there.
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
import cn.draritro.gamesdk.base.util.log.LogMode;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;

/**
 * JunHai (chameleon) channel: its init, login, pay, logout and exit answers come through
 * JunHaiInitCallback, JunHaiLoginCallback (→ handleLogin), JunHaiPayCallback, JunHaiLogoutCallback
 * and JunHaiExitCallback.
 */
public class CommonSdkImplJunHai implements CommonInterface {
    /**
     * Set only by init; handleLogin reports through it, so a login answer that arrives before init
     * has no callback to reach.
     */
    ImplCallback callback;
    private Activity activity;

    static Activity getActivity(CommonSdkImplJunHai channel) {
        return channel.activity;
    }

    /** The channel's login answer (uid, user name, token) goes to the server's login check. */
    static void handleLogin(CommonSdkImplJunHai channel, JSONObject result) {
        Logger.d(LogMode.LOGIN_REGISTER, "JunHai login->success");
        // If put throws, the exception is only printed and params keeps whatever was already
        // added; optString gives an empty string for a missing key, so a reply with no uid still
        // logs in with uid "".
        JSONObject params = new JSONObject();
        try {
            params.put("uid", result.optString("uid"));
            params.put("token", result.optString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        channel.callback.onLoginSuccess(result.optString("uid"), result.optString("user_name"), params, null, null);
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // initOnFinish is not called here; the init outcome is left to JunHaiInitCallback, and the
        // landscape flag from initInfo goes to the SDK.
        ChannelInterface.init(activity, initInfo.isLandScape(), new JunHaiInitCallback(this));
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        ChannelInterface.login(activity, new JunHaiLoginCallback(this));
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Switching account only asks the SDK to log out; no new login is started from this
        // method.
        ChannelInterface.logout(activity, new JunHaiLogoutCallback(this));
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        ChannelInterface.buy(activity, chargeInfo.getOrderId(), chargeInfo.getProductName(), chargeInfo.getAmount(),
                chargeInfo.getChannelNotifyUrl(), new JunHaiPayCallback(this));
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        ChannelInterface.exit(activity, new JunHaiExitCallback(this));
        // true tells the caller that the channel shows its own exit dialog, which matches
        // hasExitView.
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        // Age comes from the server's login info: 17 gives false, 18 gives true.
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
        return "junhai";
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
