/*
 * Adapts the CH SDK to the fuse core's channel and order contracts. Nearly every call first stores
 * the activity it gets. Pay takes two steps that must come in order. getOrderId asks the core for
 * an order and keeps its pay_channel_id. charge then opens the H5 pay page with that id. Login
 * results arrive through the listener objects, which receive this channel and write its fields.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.chsdk.api.CHSdk;

import org.json.JSONObject;

/**
 * CH channel (com.chsdk). Login and account switch go through LenovoSwitchAccountListener, the role
 * that enters the game is reported with LenovoEnterGameListener and level changes with
 * LenovoUpdateRoleListener; those listeners report through sdkCallback. The channel code has no pay
 * of its own: a charge goes to the KKK H5 pay page (H5PayHelper) with the pay channel of the order.
 */
public class ChChannel implements CommonInterface, IOrder {

    Activity activity;
    ImplCallback sdkCallback;
    // 登录后的渠道用户名（LenovoSwitchAccountListener 写入）
    String userId;
    // 进入游戏上报成功后为 1（LenovoEnterGameListener 写入）
    int enterGameState;
    // 下单返回的 KKK H5 支付渠道（getOrderId 写入）
    int payChannelId;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        Logger.d(LogMode.INIT, "ch init");
        this.activity = activity;
        this.sdkCallback = callback;
        // Nothing is set up in the CH SDK here; success with code 0 is reported to the core at
        // once.
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        Logger.d(LogMode.LOGIN_REGISTER, "ch login");
        this.activity = activity;
        // The same CHSdk login that follows an account switch.
        new LenovoSwitchAccountListener(this, activity).finish();
    }

    @Override
    public void reLogin(Activity activity) {
        Logger.d(LogMode.LOGIN_REGISTER, "ch reLogin");
        this.activity = activity;
        // Unlike login, this goes through CHSdk.switchAccount with a fresh listener bound to this
        // channel and activity.
        CHSdk.switchAccount(activity, new LenovoSwitchAccountListener(this, activity));
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        Logger.d(LogMode.PAY, "ch charge -> h5 pay, payChannelId=" + payChannelId);
        this.activity = activity;
        // Uses the pay channel from the most recent successful getOrderId; before any, it is 0.
        H5PayHelper.startH5Pay(activity, chargeInfo, payChannelId);
    }

    @Override
    public void getOrderId(Activity activity, KKKGameChargeInfo chargeInfo, final IRequestCallback callback) {
        // The core creates the order, with null passed as the first argument; this wrapper only
        // looks at the answer before passing it on.
        sdkCallback.getOrderId(null, chargeInfo, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                // On a non-zero code, or if data lacks channel.pay_channel_id, payChannelId keeps
                // its earlier value. Either way the caller gets the result unchanged.
                if (resultInfo.code == 0) {
                    try {
                        payChannelId = new JSONObject(resultInfo.data).getJSONObject("channel").getInt("pay_channel_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onResponse(resultInfo);
            }
        });
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        CHSdk.enterGame(activity, roleData.getServerId(), roleData.getRoleId(), roleData.getRoleName(),
                roleData.getRoleLevel(), new LenovoEnterGameListener(this, roleData));
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        // Role creation is not reported to CH; only the activity is kept.
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        // Sends the role id and new level; the result comes back through LenovoUpdateRoleListener.
        CHSdk.updateRoleLevel(activity, roleData.getRoleId(), roleData.getRoleLevel(), new LenovoUpdateRoleListener(this));
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Returns false, matching hasExitView: CH shows no exit view of its own.
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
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
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
    }

    @Override
    public String getUserId() {
        // Reads the shared fuse login info, not the userId field written by the listener.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "";
    }

    @Override
    public String getChannelName() {
        return "ch";
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
    }
}
