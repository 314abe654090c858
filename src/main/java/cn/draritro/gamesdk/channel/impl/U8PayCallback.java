/*
 * Maps KPSuperSDK payment results onto the wrapped U8Channel's callback. Success reports 0, while
 * failure and cancellation both report -2.
 */
package cn.draritro.gamesdk.channel.impl;

import com.kaopu.supersdk.callback.KPPayCallBack;

class U8PayCallback implements KPPayCallBack {
    U8PayCallback(U8Channel channel) {
        this.channel = channel;
    }

    final U8Channel channel;

    @Override
    public void onPaySuccess() {
        U8Channel.getCallback(channel).onPayFinish(0);
    }

    @Override
    public void onPayFailed() {
        U8Channel.getCallback(channel).onPayFinish(-2);
    }

    @Override
    public void onPayCancel() {
        U8Channel.getCallback(channel).onPayFinish(-2);
    }
}
