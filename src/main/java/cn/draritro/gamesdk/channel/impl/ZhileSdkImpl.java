/*
 * Connects the ZSDK channel library to CommonInterface and IActivityCycle. init stores the
 * activity, the callback and an app id from metadata, then posts message 100. After a one-second
 * delay the handler registers the ZSDK callback and calls initSDK, which reports the init result
 * to the ImplCallback. Login, logout and pay events come back through the ZSDK callback and become
 * ImplCallback codes. Each lifecycle call, and most others, records the activity and then calls
 * the ZSDK singleton.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.zsdk.openapi.ZSDK;
import com.zsdk.sdklib.open.IZSDKCallback;
import com.zsdk.sdklib.open.IZSDKExitCallback;
import com.zsdk.sdklib.open.IZSDKInitCallback;
import com.zsdk.sdklib.open.reqinfo.OrderReq;
import com.zsdk.sdklib.open.reqinfo.RoleInfoReq;
import com.zsdk.sdklib.open.respinfo.UserResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhileSdkImpl implements CommonInterface, IActivityCycle {

    /**
     * Holds the latest activity from any recording call. The delayed init reads this field when
     * the handler runs, so a call made within that second replaces the activity that init
     * received.
     */
    private Activity activity;

    /**
     * Set only by init, and read by both the ZSDK callback and the init handler.
     */
    private ImplCallback callback;

    /**
     * App id read from metadata in init. charge joins it to the order id in cpInfo.
     */
    private String appId;

    /**
     * Pay success is reported as 0, pay failure as -2 and login failure as -1. The channel's own
     * codes are only logged.
     */
    private IZSDKCallback zhileCallback = new IZSDKCallback() {

        @Override
        public void onLoginSuccess(UserResp userResp) {
            Logger.d(LogMode.LOGIN_REGISTER, "zhile onLoginSuccess");
            JSONObject extras = new JSONObject();
            // A JSONException from put is printed and not rethrown, so the callback gets no login
            // result in that case.
            try {
                extras.put("token", userResp.getToken());
                callback.onLoginSuccess(userResp.getUid(), "", extras, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onLoginFailure(int code, String msg) {

            Logger.d(LogMode.LOGIN_REGISTER, "zhile onLoginFailure. code : " + code + " msg : " + msg);
            callback.onLoginFail(-1);
        }

        @Override
        public void onLogout() {
            Logger.d("zhile onLogout");
            // A logout started from the channel's floating button is reported to logoutOnFinish as
            // 0.
            callback.logoutOnFinish(0, "浮标切换账号");
        }

        @Override
        public void onPayResponse() {
            Logger.d(LogMode.PAY, "zhile onPayResponse");
            callback.onPayFinish(0);
        }

        @Override
        public void onPayFailure(int code, String msg) {
            Logger.d(LogMode.PAY, "zhile onPayFailure. code : " + code + " , msg : " + msg);
            callback.onPayFinish(-2);
        }
    };

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * this instance. It handles only message 100.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (100 == msg.what) {
                ZSDK.getInstance().setZSDKCallback(zhileCallback);
                ZSDK.getInstance().initSDK(activity, new IZSDKInitCallback() {
                    @Override
                    public void onInitResponse(int code, String msg) {
                        Logger.d(LogMode.INIT, "onInitResponse code : " + code + " , msg : " + msg);
                        if (1 == code) {
                            callback.initOnFinish(0, "初始化成功");
                        } else {
                            callback.initOnFinish(-1, "初始化失败");
                        }
                    }
                });
            }
        }
    };

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        Logger.d("zhile init");
        this.activity = activity;
        this.callback = callback;
        //游戏的AppID
        appId = MetaDataUtil.getZhiLeAppId(activity);

        // ZSDK init runs 1000 ms later from the handler, which reports its result.
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    @Override
    public void login(Activity activity) {
        Logger.d("zhile init");
        this.activity = activity;
        ZSDK.getInstance().login(activity);
    }

    /**
     * cpInfo joins the app id and the game order id with "||". For example, app id 1001 and order
     * A9 give "1001||A9". Role and server fields from the charge info are not placed on the
     * OrderReq.
     */
    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        Logger.d("zhile charge");
        this.activity = activity;
        OrderReq orderReq = new OrderReq();
        orderReq.setAmount(gameChargeInfo.getAmount());
        orderReq.setOrderId(gameChargeInfo.getOrderId());
        orderReq.setGoodsName(gameChargeInfo.getProductName());
        orderReq.setGoodsDesc(gameChargeInfo.getDes());
        orderReq.setCpInfo(appId + "||" + gameChargeInfo.getOrderId());
        ZSDK.getInstance().pay(activity, orderReq);
    }

    /**
     * Only asks ZSDK to log out; the callback's onLogout reports the result.
     */
    @Override
    public void reLogin(Activity activity) {
        Logger.d("zhile reLogin");
        this.activity = activity;
        ZSDK.getInstance().logout(activity);
    }

    /**
     * Each call opens the ZSDK exit dialog and returns true. Exit reports 0 and cancel reports -1
     * to the callback.
     */
    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onExit(activity, new IZSDKExitCallback() {
            @Override
            public void onExit() {
                callback.exitViewOnFinish(0, "退出游戏");
            }

            @Override
            public void onCancel() {
                callback.exitViewOnFinish(-1, "继续游戏");
            }
        });
        return true;
    }

    /**
     * Always returns false. Unlike most calls, getAdult and showPersonView do not record the
     * activity.
     */
    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }


    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean open) {

    }


    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onDestroy(activity);
    }

    /**
     * Returns 0 whenever Integer.parseInt throws. For example, "12" gives 12 and "+5" gives 5, but
     * " 5", "12a" and "3000000000" (beyond int range) all give 0.
     */
    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Balance is always 0, the server id and name go into the zone fields, and ZSDK.setRoleData
     * takes no activity.
     */
    private void sendRoleData(KKKGameRoleData gameRoleData, int type) {
        RoleInfoReq roleInfoReq = new RoleInfoReq();
        roleInfoReq.setBalance(0);
        roleInfoReq.setRoleId(gameRoleData.getRoleId());
        roleInfoReq.setRoleName(gameRoleData.getRoleName());
        // A null, empty or non-numeric level or VIP level is sent as 0.
        roleInfoReq.setRoleLevel(parseIntOrZero(gameRoleData.getRoleLevel()));
        roleInfoReq.setRoleVipLevel(parseIntOrZero(gameRoleData.getVipLevel()));
        roleInfoReq.setZone(gameRoleData.getServerId());
        roleInfoReq.setZoneName(gameRoleData.getServerName());
        roleInfoReq.setType(type);
        //        1、登录 2、升级 3、创建
        ZSDK.getInstance().setRoleData(roleInfoReq);
    }

    /**
     * Each role call records the activity and passes a ZSDK type: 1 for login, 2 for level-up and
     * 3 for create.
     */
    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        sendRoleData(gameRoleData, 1);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        sendRoleData(gameRoleData, 3);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        sendRoleData(gameRoleData, 2);
    }

    /**
     * Read from the shared CommonBackLoginInfo singleton, not from any ZSDK state.
     */
    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "4.0.3";
    }

    @Override
    public String getChannelName() {
        return "zhile";
    }

    /**
     * Always true, to match showExitView, which always opens the ZSDK dialog.
     */
    @Override
    public boolean hasExitView() {
        return true;
    }

    /**
     * Each lifecycle call records the activity first and then calls the same-named ZSDK method.
     */
    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onStop(activity);
    }


    /**
     * ZSDK.onActivityResult also receives the activity, while onNewIntent receives only the
     * intent.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        ZSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        ZSDK.getInstance().onNewIntent(intent);
    }
}
