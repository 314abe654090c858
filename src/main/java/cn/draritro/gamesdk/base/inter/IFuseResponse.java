/*
 * Lets a channel report init, login, payment, exit, logout and relogin results to the fusion
 * layer, and call the layer's methods by name.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import org.json.JSONObject;

import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;

/**
 * 渠道(Gen-B)回调融合层.
 */
public interface IFuseResponse {

    void onInit(long code, String msg);

    /** serverResult: 融合登录校验结果, 可为 null */
    void onLogin(long code, String msg, ChannelLoginResult result, IResponse<JSONObject> serverResult);

    void onPayFinish(long code, String msg);

    void onExit(long code, String msg);

    void onLogout(long code, String msg);

    /**
     * Takes an int code, unlike the long codes used by the other results.
     */
    void reloginOnFinish(int code, String msg);

    void invokeFuseMethod(Activity activity, String methodName, JSONObject params, K3RequestCallback callback);
}
