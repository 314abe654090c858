/*
 * Forwards the KPSuperSDK exit success to the wrapped U8Channel's callback as exitViewOnFinish
 * with code 0.
 */
package cn.draritro.gamesdk.channel.impl;

import com.kaopu.supersdk.callback.KPExitCallBack;

class U8ExitCallback implements KPExitCallBack {
    U8ExitCallback(U8Channel channel) {
        this.channel = channel;
    }

    final U8Channel channel;

    @Override
    public void exitSuccess() {
        U8Channel.getCallback(channel).exitViewOnFinish(0, "退出成功");
    }
}
