/*
 * Forwards a KPExitCallBack exit success to the game callback obtained through
 * JuefengChannel.getImplCallback, reporting code 0 with a message.
 */
package cn.draritro.gamesdk.channel.impl;

import com.kaopu.supersdk.callback.KPExitCallBack;

/**
 * jf 退出界面回调
 */

class JuefengExitCallback implements KPExitCallBack {
    final JuefengChannel channel;

    JuefengExitCallback(JuefengChannel channel) {
        this.channel = channel;
    }

    /**
     * 退出成功回调
     */
    public void exitSuccess() {
        JuefengChannel.getImplCallback(channel).exitViewOnFinish(0, "退出成功");
    }

}
