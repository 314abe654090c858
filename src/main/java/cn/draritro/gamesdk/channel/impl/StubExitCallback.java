/*
 * Forwards a KPExitCallBack exit success to StubChannel's game callback, through
 * StubChannel.getImplCallback, with code 0.
 */
package cn.draritro.gamesdk.channel.impl;

import com.kaopu.supersdk.callback.KPExitCallBack;

class StubExitCallback implements KPExitCallBack {
    final StubChannel channel;

    StubExitCallback(StubChannel channel) {
        this.channel = channel;
    }

    /**
     * 退出成功回调
     */
    public void exitSuccess() {
        StubChannel.getImplCallback(channel).exitViewOnFinish(0, "退出成功");
    }

}
