/*
 * Turns DaQin logout-listener codes into a relogin notice: 215 and 216 each call
 * reloginOnFinish(0) with the same message. Any other code is only logged.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.daqin.game.sdk.DaQinSDKCallBackListener;

class DaQinLogoutListener implements DaQinSDKCallBackListener {
    final DaQinChannel channel;

    DaQinLogoutListener(DaQinChannel nubiaSdkChannel) {
        this.channel = nubiaSdkChannel;
    }

    public void callBack(int errorCode, String response) {
        Logger.d("OnLogout callBack code:" + errorCode);
        if (errorCode == 215) {
            Logger.d("注销");
            channel.listener.reloginOnFinish(0, "注销");
        } else if (errorCode == 216) {
            Logger.d("切换账号");
            channel.listener.reloginOnFinish(0, "注销");
        }
    }
}
