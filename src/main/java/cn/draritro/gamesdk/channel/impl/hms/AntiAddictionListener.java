/*
 * Forwards the anti-addiction exit event to the shared channel callback as onExit with code 0,
 * skipping it when no callback is set.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import com.huawei.hms.jos.AntiAddictionCallback;

class AntiAddictionListener implements AntiAddictionCallback {

    final HmsChannel channel;

    AntiAddictionListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onExit() {
        if (channel.callback != null) {
            channel.callback.onExit(0, "华为未成年人防沉迷退出游戏");
        }
    }

}
