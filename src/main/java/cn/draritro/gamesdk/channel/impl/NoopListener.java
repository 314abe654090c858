package cn.draritro.gamesdk.channel.impl;

import com.daqin.game.sdk.DaQinSDKCallBackListener;

class NoopListener implements DaQinSDKCallBackListener {
    final NubiaSdkChannel channel;

    NoopListener(NubiaSdkChannel channel) {
        this.channel = channel;
    }

    public void callBack(int i, String s) {
    }
}
