/*
 * Connects the common channel interface to the Coolcloud account SDK and the Coolpad pay SDK. init
 * reads the client id from the app metadata, builds the Coolcloud client and reports success at
 * once. login and reLogin then ask that client for an authorization code, each with its own
 * listener. The current code lives in authCode, which the static helpers set and read and
 * loginHandler clears when a refusal message reaches it. charge packs the order into a JSON string
 * for CoolpayApi.startPay.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.coolcloud.uac.android.api.Coolcloud;
import com.yulong.android.paysdk.api.CoolpayApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coolpad channel: the coolcloud account SDK gives an authorization code that the server checks
 * with the client id (AuthCodeListener, AuthCodeLoginListener for an account switch); pay goes
 * through the Coolpad pay SDK (PayResultListener).
 */
public class CoolCloudChannel implements CommonInterface {
    ImplCallback sdkListener;
    private Activity activity;
    private Coolcloud coolcloud;
    private String clientId;
    private String authCode;

    /** Told by the core when the server refuses the code: the code is used up. */
    private final Handler loginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Logger.d("coolpad login check refused: " + msg.obj);
            // With authCode null, getAuthCode returns null until setAuthCode stores a new code.
            authCode = null;
        }
    };

    static String getAuthCode(CoolCloudChannel channel) {
        return channel.authCode;
    }

    static void setAuthCode(CoolCloudChannel channel, String code) {
        channel.authCode = code;
    }

    static String getClientId(CoolCloudChannel channel) {
        return channel.clientId;
    }

    /**
     * Hands out loginHandler so that a refusal can be posted to it.
     */
    static Handler getLoginExtra(CoolCloudChannel channel) {
        return channel.loginHandler;
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.sdkListener = callback;
        this.clientId = MetaDataUtil.getAppIdSting(activity);
        this.coolcloud = Coolcloud.get(activity, clientId);
        // Code 0 is sent before any SDK call can fail; login and reLogin need init first, because
        // coolcloud is only created here.
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        coolcloud.getAuthCode(activity, new AuthCodeListener(this));
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        coolcloud.getAuthCode(activity, new AuthCodeLoginListener(this));
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        JSONObject params = new JSONObject();
        // Fields are filled from the charge info: price is the amount, cpprivateinfo carries the
        // callback info and appid is the client id read in init.
        try {
            params.put("appid", clientId);
            params.put("cporderid", chargeInfo.getOrderId());
            params.put("price", chargeInfo.getAmount());
            params.put("waresname", chargeInfo.getProductName());
            params.put("notifyurl", chargeInfo.getChannelNotifyUrl());
            params.put("cpprivateinfo", chargeInfo.getCallBackInfo());
        } catch (JSONException e) {
            // A failing put is only printed; startPay still receives the partial JSON.
            e.printStackTrace();
        }
        CoolpayApi.startPay(activity, params.toString(), new PayResultListener(this));
    }

    @Override
    public boolean showExitView(Activity activity) {
        // false, together with hasExitView false: this channel shows no exit dialog.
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
        return "coolpad";
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
