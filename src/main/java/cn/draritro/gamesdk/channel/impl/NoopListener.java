/*
 * DaQin SDK callback whose callBack ignores every code and response it receives.
 */
package cn.draritro.gamesdk.channel.impl;

import com.daqin.game.sdk.DaQinSDKCallBackListener;

class NoopListener implements DaQinSDKCallBackListener {
    final DaQinChannel channel;

    NoopListener(DaQinChannel channel) {
        this.channel = channel;
    }

    public void callBack(int i, String s) {
    }
}
