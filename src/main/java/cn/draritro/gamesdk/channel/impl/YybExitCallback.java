/*
 * Maps the result of an exit dialog onto the channel's exit callback. Code 0 means the player
 * exits (0), and any other code is reported as cancelled (2). The code and data are logged first.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.xmwsdk.inface.XmwIDispatcherCallback;

class YybExitCallback implements XmwIDispatcherCallback {
    final YybChannel channel;

    YybExitCallback(YybChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(int code, String s) {
        Logger.d("code:" + code + "data:" + s);
        if (code == 0) {
            channel.callback.exitViewOnFinish(0, "退出");
        } else {
            channel.callback.exitViewOnFinish(2, "取消退出");
        }
    }
}
