package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.quicksdk.notifier.ExitNotifier;

/**
 * Passes quicksdk exit results to QuickSdkChannel.getImplCallback: code 0 when exit succeeds, and 2
 * ("continue game") when it fails.
 */
class X7ExitNotifier implements ExitNotifier {
    final QuickSdkChannel channel;

    X7ExitNotifier(QuickSdkChannel channel) {
        this.channel = channel;
    }

    public void onSuccess() {
        Logger.d("ExitNotifier onSuccess");
        QuickSdkChannel.getImplCallback(this.channel).exitViewOnFinish(0, "退出游戏");
    }

    public void onFailed(String msg, String traceInfo) {
        Logger.d("ExitNotifier onFailed , msg : " + msg + " , trace : " + traceInfo);
        QuickSdkChannel.getImplCallback(this.channel).exitViewOnFinish(2, "继续游戏");
    }
}
