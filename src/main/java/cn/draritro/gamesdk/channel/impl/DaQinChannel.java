/*
 * Connects the common channel interface to DaQinSdkManager.defaultSDK(). init registers the logout
 * listener with the SDK and reports success at once. After that, login, pay, exit and the three
 * role reports each pass the SDK a fresh listener built around this channel. reLogin only asks the
 * SDK to log out, and the account switch is reported through the listener given at init. Role
 * creation, server entry and level-up share submitRoleData and differ only in the type string.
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

import com.daqin.game.sdk.DaQinSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DaQin channel: login (DaQinLoginListener: the server checks the DaQin token), pay
 * (DaQinPayListener), the SDK's exit view (DaQinExitListener) and its logout / switch
 * (DaQinLogoutListener); role reports need no answer (NoopListener).
 */
public class DaQinChannel implements CommonInterface {
    /**
     * Package-visible so that DaQinLogoutListener can report through it; set only by init.
     */
    ImplCallback listener;
    Activity activity;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.listener = callback;
        // App id and key come from the app metadata; the DaQinLogoutListener passed here is the
        // only logout listener in this class, so reLogin depends on it.
        DaQinSdkManager.defaultSDK().init(activity, MetaDataUtil.getAppIdSting(activity), MetaDataUtil.getAppkey(activity),
                new DaQinLogoutListener(this));
        // Success is reported right after the SDK init call, without waiting for any SDK answer.
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        DaQinSdkManager.defaultSDK().login(activity, new DaQinLoginListener(this));
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // No listener is passed here; the result comes back through the DaQinLogoutListener
        // registered in init.
        DaQinSdkManager.defaultSDK().logout(activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        JSONObject params = new JSONObject();
        try {
            // ext carries the game's callback info and notify_url the channel notify URL.
            params.put("order_id", chargeInfo.getOrderId());
            params.put("amount", chargeInfo.getAmount());
            params.put("product_id", chargeInfo.getProductId());
            params.put("product_name", chargeInfo.getProductName());
            params.put("server_id", chargeInfo.getServerId());
            params.put("role_id", chargeInfo.getRoleId());
            params.put("notify_url", chargeInfo.getChannelNotifyUrl());
            params.put("ext", chargeInfo.getCallBackInfo());
        } catch (JSONException e) {
            // A failing put is only printed; pay still receives the partial JSON.
            e.printStackTrace();
        }
        DaQinSdkManager.defaultSDK().pay(activity, params.toString(), new DaQinPayListener(this));
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        DaQinSdkManager.defaultSDK().exit(activity, new DaQinExitListener(this));
        // true means the SDK's exit view is shown, which matches hasExitView.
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
        submitRoleData(activity, roleData, "enterServer");
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        submitRoleData(activity, roleData, "createRole");
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        submitRoleData(activity, roleData, "levelUp");
    }

    /**
     * Each role event becomes one JSON string; type is enterServer, createRole or levelUp,
     * depending on the calling method.
     */
    private void submitRoleData(Activity activity, KKKGameRoleData roleData, String type) {
        this.activity = activity;
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("role_id", roleData.getRoleId());
            data.put("role_name", roleData.getRoleName());
            data.put("role_level", roleData.getRoleLevel());
            data.put("server_id", roleData.getServerId());
            data.put("server_name", roleData.getServerName());
        } catch (JSONException e) {
            // A failing put is only printed, and the report still goes out with whatever fields
            // were added.
            e.printStackTrace();
        }
        Logger.d("daqin submitRoleData " + type);
        DaQinSdkManager.defaultSDK().submitRoleData(activity, data.toString(), new NoopListener(this));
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
        return "daqin";
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
