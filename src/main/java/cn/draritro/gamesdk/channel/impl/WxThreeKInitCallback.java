/*
 * Reports SDK initialisation to the ImplCallback given at construction: code 0 becomes
 * initOnFinish(0), and any other code becomes initOnFinish(-1).
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.inter.ImplCallback;

import com.xmwsdk.inface.XmwIDispatcherCallback;

class WxThreeKInitCallback implements XmwIDispatcherCallback {
    final WxThreeKChannel channel;
    final ImplCallback callback;

    WxThreeKInitCallback(WxThreeKChannel channel, ImplCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onFinished(int code, String data) {
        if (code == 0) {
            callback.initOnFinish(0, "初始化成功");
        } else {
            callback.initOnFinish(-1, "初始化失败");
        }
    }
}
