/*
 * Reports account-system results (init, login, user switch, payment, exit, real-name) to the
 * channel layer with int codes. onRequestFuseRealName asks the channel to submit real-name data
 * and reply through a K3RequestCallback.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.component.tools.network.volley.K3RequestCallback;

/**
 * k3 账号系统回调渠道层.
 */
public interface K3Callback {

    void onInit(int code, String msg);

    void onLogin(int code, String msg);

    void onSwitchUser(int code, String msg);

    void onPayFinish(int code, String msg);

    void onExit(int code, String msg);

    void onRealName(int code, String msg);

    void onRequestFuseRealName(Activity activity, String realName, String idNumber, String userId, K3RequestCallback callback);
}
