/*
 * Adapts the Gionee game platform to ChannelBase. init reports success at once, and login passes
 * the platform's player id and token on as a ChannelLoginResult. pay hands the order id and a
 * server-issued sign to GamePlatform.pay. The sign is kept in a single instance field: pay writes
 * it through setSign and reads it back through getSign. Login, init and logout report through the
 * inherited callback and check it for null first; pay and the exit view hand their outcome to
 * JinliPayCallback and QuitCallback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.channel.ChannelBase;

import com.gionee.gamesdk.floatwindow.GamePlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gionee (Jinli) channel: Gionee account login, pay with the order sign from the server's
 * create-order answer (JinliPayCallback clears it), and the SDK's quit view (QuitCallback).
 */
public class JinliChannel extends ChannelBase {
    // Order signature returned by the make-order request
    private String sign;

    /**
     * Static accessors give other classes in the package access to the sign of a given channel
     * instance.
     */
    static void setSign(JinliChannel channel, String sign) {
        channel.sign = sign;
    }

    static String getSign(JinliChannel channel) {
        return channel.sign;
    }

    @Override
    public String getChannelName() {
        return "jinli";
    }

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse response) {
        // Success is reported right after the base init, with no Gionee-side init call, and
        // nothing is reported if callback is null.
        super.init(activity, initInfo, response);
        if (callback != null) {
            callback.onInit(0, "初始化成功");
        }
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        this.activity = activity;
        // The listener runs later and reads callback at that moment, not when login was called.
        GamePlatform.loginAccount(activity, new GamePlatform.LoginListener() {
            @Override
            public void onSuccess(String playerId, String token) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "jinli login onSuccess");
                JSONObject params = new JSONObject();
                try {
                    // uid and token become the params of the ChannelLoginResult; a JSONException
                    // only prints, leaving whatever keys were already put.
                    params.put("uid", playerId);
                    params.put("token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ChannelLoginResult result = new ChannelLoginResult(params);
                // userId is set alongside the JSON params, and both come from playerId.
                result.userId = playerId;
                if (callback != null) {
                    callback.onLogin(0, "渠道登录成功", result, null);
                }
            }

            @Override
            public void onError(String msg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "jinli login onError. msg:" + msg);
                if (callback != null) {
                    // The error message is only logged; the callback gets a fixed -1 and no
                    // result.
                    callback.onLogin(-1, "渠道登录失败", null, null);
                }
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // Logout is reported as success right after the platform call, without waiting for any
        // answer from it.
        GamePlatform.logoutAccount();
        if (callback != null) {
            callback.onLogout(0, "账号注销");
        }
    }

    @Override
    public boolean supportsAccountSwitch() {
        return true;
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject serverResp) {
        this.activity = activity;
        // A null serverResp, a missing ext_channel_resp object or a missing sign key each give a
        // null sign, which is still passed to GamePlatform.pay. For example,
        // {"ext_channel_resp":{"sign":"abc"}} gives "abc".
        JSONObject ext = serverResp == null ? null : serverResp.optJSONObject("ext_channel_resp");
        setSign(this, ext == null ? null : ext.optString("sign", null));
        K3Logger.d(K3LogMode.PAY, "jinli charge. order:" + chargeInfo.getOrderId());
        // The sign is read back from the field, so it is the value just stored by setSign.
        GamePlatform.pay(activity, chargeInfo.getOrderId(), getSign(this), new JinliPayCallback(this));
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(Activity activity) {
        // Returns true at once; the result of the quit view arrives later through QuitCallback.
        GamePlatform.quitGame(activity, new QuitCallback(this));
        return true;
    }
}
