/*
 * Maps the three KPPayCallBack outcomes onto onPayFinish. Success gives 0, while failure and
 * cancel both give -2, so the game sees a cancelled payment the same as a failed one.
 */
package cn.draritro.gamesdk.channel.impl;

import com.kaopu.supersdk.callback.KPPayCallBack;

/**
 * jf 回调
 */
class JuefengPayCallback implements KPPayCallBack {
    final JuefengChannel channel;

    JuefengPayCallback(JuefengChannel channel) {
        this.channel = channel;
    }

    /**
     * 支付成功回调
     */
    @Override
    public void onPaySuccess() {
        JuefengChannel.getImplCallback(channel).onPayFinish(0);
    }

    /**
     * 支付失败回调
     */
    public void onPayFailed() {
        JuefengChannel.getImplCallback(channel).onPayFinish(-2);
    }

    /**
     * 支付取消回调
     */
    public void onPayCancel() {
        JuefengChannel.getImplCallback(channel).onPayFinish(-2);
    }

}
