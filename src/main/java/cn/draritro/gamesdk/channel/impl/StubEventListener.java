/*
 * Implements the Juefeng SDKEventListener for StubChannel and turns each JFSDK event into a call
 * on the ImplCallback returned by StubChannel.getCallback. Login, init, pay and exit results
 * become fixed codes: 0 for success and -1 or -2 for failure or cancel. A logout goes to the
 * channel's logout handler as message 1000, and a game-requested account switch starts login
 * again. The channel is fixed at construction, and every method reads its state through
 * StubChannel static helpers.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Looper;

import cn.draritro.gamesdk.base.util.Logger;

import com.juefeng.sdk.juefengsdk.JFSDK;
import com.juefeng.sdk.juefengsdk.interf.SDKEventListener;
import com.juefeng.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

import org.json.JSONObject;

class StubEventListener implements SDKEventListener {
    final StubChannel channel;

    StubEventListener(StubChannel channel) {
        this.channel = channel;
    }

    /**
     * 登录成功回调
     *
     * @param backinfo 返回对象
     */
    @Override
    public void onLoginSuccess(final LogincallBack backinfo) {
        String tag = "onLoginSuccess";
        // Only logs the delivering thread; the rest runs on whichever thread JFSDK used.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Logger.d(tag + "在主线程");
        } else {
            Logger.d(tag + "不在主线程");
        }
        // Shows the floating button on the channel's stored Activity before the login is reported.
        JFSDK.getInstance().showFloatView(StubChannel.getActivity(channel));
        // 登录成功回调    请记录好  UserId  和  token
        Logger.d(tag + " mem_id = "
                + backinfo.getUserId());
        // A failure while filling ext or inside onLoginSuccess is printed and swallowed, so the
        // game then hears nothing about this login.
        try {
            JSONObject ext = new JSONObject();
            ext.put("mem_id", backinfo.getUserId());
            ext.put("user_token", backinfo.getToken());
            StubChannel.getCallback(channel).onLoginSuccess(backinfo.getUserId(), backinfo.getUserName(), ext, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 登录失败回调
     *
     * @param loginErrorMsg 错误信息对象
     */
    @Override
    public void onLoginFailed(LoginErrorMsg loginErrorMsg) {
        // 登录失败回调
        String tag = "onLoginFailed";
        Logger.d(tag + " code = " + loginErrorMsg.getCode()
                + " , msg = " + loginErrorMsg.getErrorMsg());
        // The error code and message are only logged; the game always gets -1.
        StubChannel.getCallback(channel).onLoginFail(-1);
    }

    /**
     * SDK初始化成功回调
     */
    public void onInitSuccess(String callType, boolean isjf) {
        String tag = "onInitSuccess";
        Logger.d(tag);
        StubChannel.getCallback(channel).initOnFinish(0, "SDK初始化成功");
    }

    /**
     * 初始化失败回调
     *
     * @msg 错误信息
     */
    @Override
    public void onInitFaild(String msg) {
        String tag = "onInitFaild";
        Logger.d(tag + " msg = " + msg);
        StubChannel.getCallback(channel).initOnFinish(-1, "SDK初始化失败");
    }

    /**
     * 支付成功回调
     *
     * @param paySuccessInfo 成功消息对象
     */
    @Override
    public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
        // 支付成功回调
        String tag = "onPaySuccessCallback";
        Logger.d(tag);
        StubChannel.getCallback(channel).onPayFinish(0);
    }

    /**
     * 支付失败回调
     */
    @Override
    public void onPayFaildCallback(PayFaildInfo payFaildInfo) {
        // 支付失败回调    这里的msg  为错误提示信息
        String tag = "onPayFaildCallback";
        Logger.d(tag + " code = " + payFaildInfo.getCode()
                + " , msg = " + payFaildInfo.getMsg());
        // The payment failure code and message are only logged, and the game receives -2 for every
        // failure.
        StubChannel.getCallback(channel).onPayFinish(-2);
    }

    @Override
    public void onExit(String msg) {
        String tag = "onExit";
        Logger.d(tag + " msg : " + msg);
        // Reports the stored role with type 4 before confirming the exit with code 0.
        StubChannel.syncRoleInfo(channel, 4, StubChannel.getRoleData(channel));
        StubChannel.getCallback(channel).exitViewOnFinish(0, "退出游戏");
    }

    @Override
    public void onCancleExit(String msg) {
        String tag = "onCancleExit";
        Logger.d(tag + " msg : " + msg);
        // Cancelling the exit dialog reaches the game as -1, which tells it to keep running.
        StubChannel.getCallback(channel).exitViewOnFinish(-1, "继续游戏");
    }

    @Override
    public void onCreatedOrder(CreatOrderInfo orderInfo) {
        String tag = "onCreatedOrder";
        Logger.d(tag);
    }

    @Override
    public void onLogoutLogin() {
        // StubReloginHandler acts on message 1000, which moves the relogin report onto the
        // handler's own thread.
        String tag = "onLogoutLogin";
        Logger.d(tag);
        // 登出登录
        StubChannel.getLogoutHandler(channel).sendEmptyMessage(1000);
    }


    @Override
    public void onSwitchAccountSuccess(LogincallBack backinfo) {
        String tag = "onSwitchAccountSuccess";
        Logger.d(tag);
        // 切换账号成功回调
    }

    /**
     * 切换账号回调
     */
    @Override
    public void onGameSwitchAccount() {
        String tag = "onGameSwitchAccount";
        Logger.d(tag);
        // Starts login again on the channel's stored Activity.
        channel.login(StubChannel.getActivity(channel));
    }
}
