/*
 * Maps KPPayCallBack outcomes onto onPayFinish for StubChannel. Success gives 0, and failure and
 * cancel both give -2, so the two cannot be told apart.
 */
package cn.draritro.gamesdk.channel.impl;

import com.kaopu.supersdk.callback.KPPayCallBack;

class StubPayCallback implements KPPayCallBack {
    final StubChannel channel;

    StubPayCallback(StubChannel channel) {
        this.channel = channel;
    }

    /**
     * 支付成功回调
     */
    public void onPaySuccess() {
        StubChannel.getImplCallback(channel).onPayFinish(0);
    }

    /**
     * 支付失败回调
     */
    public void onPayFailed() {
        StubChannel.getImplCallback(channel).onPayFinish(-2);
    }

    /**
     * 支付取消回调
     */
    public void onPayCancel() {
        StubChannel.getImplCallback(channel).onPayFinish(-2);
    }

}
