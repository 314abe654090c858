/*
 * Handler that reacts only to message 1000 from StubEventListener.onLogoutLogin. It marks the
 * channel as needing a full login and reports reloginOnFinish code 3; other messages are ignored.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Handler;
import android.os.Message;

class StubReloginHandler extends Handler {
    final StubChannel channel;

    StubReloginHandler(StubChannel channel) {
        this.channel = channel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1000 由 onLogoutLogin 发送
        if (msg.what == 1000) {
            StubChannel.setNeedLogin(channel, true);
            StubChannel.getCallback(channel).reloginOnFinish(3, "浮标切换账号");
        }
    }
}
