/*
 * Connects the common channel interface to GameSdkManager. init makes no SDK call and reports
 * success at once. login and charge hand GameSdkManager an anonymous ResultListener that maps its
 * answer onto the core callback, while reLogin logs out and reports a logout directly. All three
 * role events pass the same fields to setRoleData, so the SDK cannot tell them apart.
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

import com.game.sdk.GameSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel of the com.game.sdk SDK: login, pay, and role reports whose answers are only logged
 * (RoleCallback).
 */
public class GameSdkChannel implements CommonInterface {
    /**
     * Set only by init; the login and pay listeners read it when the SDK answers, so init must
     * come first.
     */
    private ImplCallback callback;
    private Activity activity;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        GameSdkManager.login(activity, new GameSdkManager.ResultListener() {
            @Override
            public void onResult(boolean ok, String uid, String token) {
                // Any failed login is reported as -1, and uid and token are not looked at in that
                // case.
                if (!ok) {
                    callback.onLoginFail(-1);
                    return;
                }
                // The uid and token go to the server's login check; a failing put is only printed.
                JSONObject params = new JSONObject();
                try {
                    params.put("uid", uid);
                    params.put("token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The user name is left empty because the SDK's answer carries none.
                callback.onLoginSuccess(uid, "", params, null, null);
            }
        });
    }

    @Override
    public void reLogin(Activity activity) {
        // Logs out and reports logoutOnFinish(0) at once; no new login starts here, and the
        // activity field is left as it was.
        GameSdkManager.logout();
        callback.logoutOnFinish(0, "切换账号");
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        GameSdkManager.pay(activity, chargeInfo.getOrderId(), chargeInfo.getAmount(), chargeInfo.getProductName(),
                new GameSdkManager.ResultListener() {
                    @Override
                    public void onResult(boolean ok, String uid, String orderId) {
                        Logger.d("game sdk charge result " + ok + " order " + orderId);
                        // ok true gives 0, false gives -2.
                        callback.onPayFinish(ok ? 0 : -2);
                    }
                });
    }

    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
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
        setRoleData(activity, roleData);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        setRoleData(activity, roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        setRoleData(activity, roleData);
    }

    private void setRoleData(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        // Only the role id, role name and server id are sent.
        GameSdkManager.setRoleData(activity, roleData.getRoleId(), roleData.getRoleName(), roleData.getServerId(),
                new RoleCallback(this));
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
        return "gamesdk";
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
