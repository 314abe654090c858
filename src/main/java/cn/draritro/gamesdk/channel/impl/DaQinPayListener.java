/*
 * Maps the DaQin payment result onto the channel listener: code 223 reports 0, and every other
 * code reports 1.
 */
package cn.draritro.gamesdk.channel.impl;

import com.daqin.game.sdk.DaQinSDKCallBackListener;

class DaQinPayListener implements DaQinSDKCallBackListener {
    final DaQinChannel channel;

    DaQinPayListener(DaQinChannel channel) {
        this.channel = channel;
    }

    public void callBack(int errorCode, String response) {
        if (errorCode != 223) {
            channel.listener.onPayFinish(1);
        } else {
            channel.listener.onPayFinish(0);
        }

    }
}
