/*
 * Callback surface a channel adapter uses to report results to the fusion layer and to ask it for
 * server work: order ids, game server ids, generic requests, order notices and token refresh.
 */
package cn.draritro.gamesdk.base.inter;

import android.os.Handler;

import org.json.JSONObject;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

/**
 * 渠道(Gen-A)回调融合层.
 */
public interface ImplCallback {

    /** 0 成功, -1 失败 */
    void initOnFinish(int code, String msg);

    /** 2 关闭登陆界面 */
    void loginOnFinish(int code, String msg);

    /**
     * @param changeUserFlag null 或 "1"(切换账号)
     * @param failHandler 融合登录失败时收到 what=119, obj 为 {previousUserId, actionChannelLoginUserInfo}
     */
    void onLoginSuccess(String uid, String userName, JSONObject channelParams, String changeUserFlag, Handler failHandler);

    /**
     * A failure here carries only a code, with no message.
     */
    void onLoginFail(int code);

    /** 0 成功, -1 取消, -2 失败 */
    void onPayFinish(int code);

    void chargeOnFinish(int code, String msg);

    void logoutOnFinish(int code, String msg);

    void reloginOnFinish(int code, String msg);

    /** 0 退出, -1 继续游戏, 2 取消 */
    void exitViewOnFinish(int code, String msg);

    /**
     * Server-bound requests answer through IRequestCallback with a ResultInfo instead of returning
     * a value.
     */
    void getOrderId(JSONObject extParams, KKKGameChargeInfo chargeInfo, IRequestCallback callback);

    void getGameServerId(KKKGameRoleData roleData, IRequestCallback callback);

    void callRequest(String method, JSONObject params, IRequestCallback callback);

    /**
     * Same as the overload above, but with an activity supplied.
     */
    void callRequest(android.app.Activity activity, String method, JSONObject params, IRequestCallback callback);

    /**
     * Takes no callback, unlike noticeOrderWithResult below.
     */
    void noticeOrder(String openId, String channelName, String notifyUrl, JSONObject payRet);

    void noticeOrderWithResult(JSONObject params, IRequestCallback callback);

    void refreshToken(JSONObject params);
}
