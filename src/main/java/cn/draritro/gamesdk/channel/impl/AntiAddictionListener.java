package cn.draritro.gamesdk.channel.impl;

import com.huawei.hms.jos.AntiAddictionCallback;

class AntiAddictionListener implements AntiAddictionCallback {

    final JoloChannel channel;

    AntiAddictionListener(JoloChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onExit() {
        if (JoloChannel.getCallback(channel) != null) {
            JoloChannel.getCallback(channel).onExit(0, "华为未成年人防沉迷退出游戏");
        }
    }

}
