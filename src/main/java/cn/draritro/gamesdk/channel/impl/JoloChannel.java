/*
 * Adapts the Jolo SDK to the ChannelBase contract. init and login open the SDK's own screens, and
 * pay builds a signed order string. The outcomes of all three arrive later through
 * onActivityResult, which maps request codes 1000, 102 and 103 to onInit, onLogin and onPayFinish
 * on the shared callback. A login result stores userId and sessionId in this object, and pay
 * copies them into every order, so orders sent before any login carry nulls. Most other overrides
 * only record the latest Activity.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.other.K3MathUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;
import cn.draritro.gamesdk.channel.order.OrderInfo;

import com.jolo.sdk.JoloSDK;

import org.json.JSONObject;

public class JoloChannel extends ChannelBase {

    /**
     * Overwritten by each login result that passes the 1500 ms gap check, even when the value
     * turns out empty; pay reads it.
     */
    private String userId = null;
    /**
     * Session token from the same login result; it is sent as sessionid in the login extras and
     * copied into each order.
     */
    private String sessionId = null;
    /**
     * Time of the last accepted login result; it starts at 0, so the first result always passes
     * the 1500 ms gap check.
     */
    private long lastLoginTime;

    @Override
    public String getChannelVersion() {
        return "6.30.0034";
    }

    @Override
    public String getChannelName() {
        return "jolo";
    }

    @Override
    public void init(Activity context, KKKGameInitInfo info, IFuseResponse callback) {
        // super.init runs first, and JoloSDK.initJoloSDK below uses the inherited activity field
        // rather than the context parameter.
        super.init(context, info, callback);
        String appid = MetaDataUtil.getAppIdSting(context);
        K3Logger.d(K3LogMode.INIT, "jolo init. appid=" + appid);
        // An empty or missing app id from the manifest meta-data fails init at once with -1 and
        // never starts the SDK. Otherwise success or failure is reported only when request code
        // 1000 comes back.
        if (TextUtils.isEmpty(appid)) {
            K3Logger.d(K3LogMode.INIT, "jolo init fail. ");
            if (this.callback != null) {
                this.callback.onInit(-1, "初始化失败");
            }
            return;
        }
        JoloSDK.initJoloSDK(JoloChannel.this.activity, appid);
    }

    @Override
    public void login(Activity context, LoginInfo info) {
        // Stores the Activity before the SDK opens its login screen; the result comes back as
        // request code 102.
        this.activity = context;
        JoloSDK.login(context);
    }

    @Override
    public void pay(Activity context, KKKGameChargeInfo info, JSONObject callbackInfo) {
        K3Logger.d(K3LogMode.PAY, "jolo charge");

        this.activity = context;
        // Converts the amount to a currency count as amount / 100 * rate, truncated to int. For
        // amount 600 and rate 10: 600 / 100 = 6.0, times 10 = 60, so the fallback description is
        // 60 followed by the product name.
        int ingotCount = (int) K3MathUtils.mul(K3MathUtils.div(info.getAmount(), 100.0), info.getRate());
        String des = ingotCount + info.getProductName();

        OrderInfo order = new OrderInfo();
        order.setAppId(MetaDataUtil.getAppIdSting(context));
        order.setAppName(K3FileHelper.getAppName(context));
        order.setOrderId(info.getOrderId());
        order.setNotifyUrl(info.getChannelNotifyUrl());
        order.setAmount(info.getAmount() + "");
        // A description supplied by the game wins; the computed count text is used only when that
        // description is null or empty.
        if (TextUtils.isEmpty(info.getDes())) {
            order.setDescription(des);
        } else {
            order.setDescription(info.getDes());
        }
        order.setProductName(info.getProductName());
        // Going through a string makes the price a float text, so an amount of 600 becomes
        // No600.0.
        order.setPrice("No" + Float.valueOf(info.getAmount() + ""));
        // Both values come from the last accepted login and are null if no login has been accepted
        // in this object.
        order.setSessionId(sessionId);
        order.setUserId(userId);

        // The sign is computed with the app key over this exact built string, so the string handed
        // to startPay must not change after signing.
        String orderStr = order.build();
        K3Logger.d(K3LogMode.PAY, " jolo charge. order=" + orderStr);
        JoloSDK.startPay(context, orderStr, K3EncryptionHelper.encryptForSign(orderStr, MetaDataUtil.getAppkey(context)));
    }

    @Override
    public void roleLogin(Activity context, KKKGameRoleData info) {
        this.activity = context;
    }

    @Override
    public void roleCreate(Activity context, KKKGameRoleData info) {
        this.activity = context;
    }

    @Override
    public void roleLevelUpdate(Activity context, KKKGameRoleData info) {
        this.activity = context;
    }

    @Override
    public void onDestroy(Activity context) {
        this.activity = context;
        JoloSDK.releaseJoloSDK();
    }

    @Override
    public boolean hasExitView() {
        // There is no channel exit dialog: hasExitView reports none, and showExitView returns
        // false without showing anything.
        return false;
    }

    @Override
    public boolean showExitView(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        K3Logger.d("jolo onActivityResult. requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Request codes 1000, 102 and 103 carry the init, login and pay results; any other code is
        // only logged.
        switch (requestCode) {
            case 1000:
                // Init counts as successful only with RESULT_OK and a non-null Intent; a cancel or
                // a missing Intent reports -1.
                if(resultCode == Activity.RESULT_OK && data != null){
                    K3Logger.d(K3LogMode.INIT, "jolo init success. ");
                    if (callback != null) {
                        callback.onInit(0, "渠道初始化成功");
                    }
                } else {
                    K3Logger.d(K3LogMode.INIT, "jolo init fail. ");
                    if (callback != null) {
                        callback.onInit(-1, "渠道初始化失败");
                    }
                }
                break;
            case 102:
                if(resultCode == Activity.RESULT_OK && data != null){
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login success. ");
                    long currentTimeMillis = System.currentTimeMillis();
                    // Drops a login result that arrives within 1500 ms of the last accepted one,
                    // without calling the callback, so a duplicated result does not log in twice.
                    // Example: last accepted at 10000 ms, new result at 11200 ms, gap 1200,
                    // dropped.
                    if ((currentTimeMillis - lastLoginTime) < 1500) {
                        K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login success. 调用登录间隔太快");
                        return;
                    }
                    lastLoginTime = System.currentTimeMillis();
                    String userName = data.getStringExtra("user_name");
                    userId = data.getStringExtra("user_id");
                    sessionId = data.getStringExtra("user_session");
                    String accountSign = data.getStringExtra("game_signature");
                    String account = data.getStringExtra("signature_string");
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login success. user_id=" + userId + ", account=" + account + ", account_sign=" + accountSign);
                    // An empty user_id ends here with no callback at all, neither success nor
                    // failure.
                    if (!TextUtils.isEmpty(userId)) {
                        try {
                            JSONObject extras = new JSONObject();
                            extras.put("sessionid", sessionId);
                            ChannelLoginResult loginResult = new ChannelLoginResult(extras);
                            // The + "" turns a missing extra into the text null rather than a null
                            // field.
                            loginResult.userId = userId + "";
                            loginResult.userName = userName + "";
                            if (callback != null) {
                                callback.onLogin(0, "渠道登录成功", loginResult, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A cancel or a missing Intent reports login failure -1.
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login fail. ");
                    if (callback != null) {
                        callback.onLogin(-1, "渠道登录失败", null, null);
                    }
                }
                break;
            case 103:
                if(resultCode == Activity.RESULT_OK && data != null){
                    String result = data.getStringExtra("pay_resp_order");
                    data.getStringExtra("pay_resp_sign");
                    // Payment counts as done only when pay_resp_order is non-empty; RESULT_OK
                    // without it still reports -2.
                    if (!TextUtils.isEmpty(result)) {
                        K3Logger.d(K3LogMode.PAY, "jolo pay success. ");
                        if (callback != null) {
                            callback.onPayFinish(0, null);
                        }
                    } else {
                        K3Logger.d(K3LogMode.PAY, "jolo pay fail. resultOrder is empty");
                        if (callback != null) {
                            callback.onPayFinish(-2, null);
                        }
                    }
                } else {
                    K3Logger.d(K3LogMode.PAY, "jolo pay fail. ");
                    if (callback != null) {
                        callback.onPayFinish(-2, null);
                    }
                }
                break;
        }
    }
}
