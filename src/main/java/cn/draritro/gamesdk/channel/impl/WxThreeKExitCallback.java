/*
 * Maps the exit dialog result onto the channel listener: code 0 reports exitViewOnFinish(0), and
 * every other code reports 2, cancelling the exit.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.xmwsdk.inface.XmwIDispatcherCallback;

class WxThreeKExitCallback implements XmwIDispatcherCallback {
    final WxThreeKChannel channel;

    WxThreeKExitCallback(WxThreeKChannel channel) {
        this.channel = channel;
    }

    public void onFinished(int code, String data) {
        Logger.d("code:" + code + "data:" + data);
        if (code == 0) {
            channel.listener.exitViewOnFinish(0, "退出");
        } else {
            channel.listener.exitViewOnFinish(2, "取消退出");
        }
    }
}
