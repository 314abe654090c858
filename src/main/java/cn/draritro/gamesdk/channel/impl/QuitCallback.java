/*
 * Maps the Gionee quit dialog onto the channel callback's onExit: quitting reports 0 and
 * cancelling reports -1, and nothing is reported while the callback is null.
 */
package cn.draritro.gamesdk.channel.impl;

import com.gionee.gameservice.ui.QuitGameCallback;

class QuitCallback implements QuitGameCallback {
    final JinliChannel channel;

    QuitCallback(JinliChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onQuit() {
        if (null != channel.callback) {
            channel.callback.onExit(0L, "退出游戏");
        }
    }

    @Override
    public void onCancel() {
        if (null != channel.callback) {
            channel.callback.onExit(-1L, "继续游戏");
        }
    }
}
