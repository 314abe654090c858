/*
 * Implements CommonInterface for the 233leyuan platform on top of MetaApi. init reads the app key
 * from metadata and reports through the ImplCallback it stores, while login and charge hand their
 * results to callback classes that hold this instance. The signed-in UserInfo is kept in
 * leyuanUser, which is written through saveLeyuanUser and cleared by reLogin, and charge refuses
 * to run without it. The role, flow, debug and destroy hooks do nothing, and there is no exit or
 * personal view.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.MetaApi;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common-interface adapter for 233leyuan over MetaApi (the Gen-A twin of Leyuan233Sdk). Its login
 * and pay results come through ThreeKLoginResultCallback and ThreeKPayResultCallback.
 */
public class Leyuan233Channel implements CommonInterface {
    /**
     * Package-visible and set by init; every later report goes through it, so init must run before
     * login or charge.
     */
    ImplCallback implCallback;
    private Activity activity;
    /**
     * Set through saveLeyuanUser and cleared by reLogin; charge checks it for null.
     */
    private UserInfo leyuanUser;

    /**
     * Static setter, used from outside the class, that records the signed-in user on a given
     * channel.
     */
    static void saveLeyuanUser(Leyuan233Channel channel, UserInfo userInfo) {
        channel.leyuanUser = userInfo;
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.implCallback = callback;
        String appKey = MetaDataUtil.get233LeyuanParams(activity);
        Logger.d(LogMode.INIT, "233leyuan init. appKey=" + appKey);
        // An empty or null key ends init with -1 before MetaApi is touched.
        if (TextUtils.isEmpty(appKey)) {
            callback.initOnFinish(-1, "初始化失败，appKey为空");
            return;
        }
        // The application, not the activity, is passed to MetaApi; both outcomes report through
        // implCallback, the field set above.
        MetaApi.initMetaSdk(activity.getApplication(), appKey, new InitCallback() {
            @Override
            public void onInitializeSuccess() {
                implCallback.initOnFinish(0, "初始化成功");
            }

            @Override
            public void onInitializeFail(int errCode, String errMsg) {
                Logger.d(LogMode.INIT, "233leyuan onInitializeFail. code:" + errCode + " msg:" + errMsg);
                implCallback.initOnFinish(-1, "初始化失败");
            }
        });
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        // The result arrives in ThreeKLoginResultCallback, which holds this channel.
        MetaApi.login(activity, new ThreeKLoginResultCallback(this));
    }

    /** Sends the 233 user (uid, sid) to the server's login check. */
    void loginWithLeyuanUser(UserInfo userInfo) {
        JSONObject params = new JSONObject();
        try {
            // uid and sid go to the server check; uid is also passed as the user id and userName
            // as the name.
            params.put("uid", userInfo.uid);
            params.put("sid", userInfo.sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        implCallback.onLoginSuccess(userInfo.uid, userInfo.userName, params, null, null);
    }

    @Override
    public void reLogin(Activity activity) {
        // Because the user is cleared first, a charge after switching fails with -2 until a new
        // user is saved; no MetaApi logout call is made.
        leyuanUser = null;
        implCallback.logoutOnFinish(0, "切换账号");
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        // Without a saved user, charge reports -2 at once and no PayInfo is built.
        if (leyuanUser == null) {
            Logger.d(LogMode.PAY, "233leyuan charge. 未登录");
            implCallback.onPayFinish(-2);
            return;
        }
        // One unit per order; the 233 uid travels as the CP extra, and getAmount goes straight in
        // as the price.
        PayInfo payInfo = new PayInfo.Builder()
                .setCpOrderId(chargeInfo.getOrderId())
                .setProductCode(chargeInfo.getProductIdCp())
                .setProductName(chargeInfo.getProductName())
                .setPrice(chargeInfo.getAmount())
                .setProductCount(1)
                .setCpExtra(leyuanUser.uid)
                .build();
        MetaApi.pay(activity, payInfo, new ThreeKPayResultCallback(this));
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
        // Adulthood comes from the age in the shared login info, not from the 233 user, and an age
        // of 18 counts as adult.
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
        return "3.0.1";
    }

    @Override
    public String getChannelName() {
        return "233leyuan";
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
