/*
 * Receives the init result for a QuickSdkChannel. On success it reports 0 to the callback, then
 * runs QuickSdkChannel.afterInit, then records the channel type from Extend, in that order. On
 * failure it reports -1 and skips both later steps.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.quicksdk.Extend;
import com.quicksdk.notifier.InitNotifier;

class X7InitNotifier implements InitNotifier {
    final QuickSdkChannel channel;
    final ImplCallback callback;

    X7InitNotifier(QuickSdkChannel channel, ImplCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    public void onSuccess() {
        Logger.d("InitNotifier onSuccess");
        this.callback.initOnFinish(0, "初始化成功");

        QuickSdkChannel.afterInit(this.channel);

        QuickSdkChannel.setChannelType(Extend.getInstance().getChannelType());
    }

    public void onFailed(String msg, String traceInfo) {
        Logger.d("InitNotifier onFailed msg : " + msg + " , trace : " + traceInfo);
        this.callback.initOnFinish(-1, "初始化失败");
    }
}
