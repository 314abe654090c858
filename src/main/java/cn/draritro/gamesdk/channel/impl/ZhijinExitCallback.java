/*
 * Passes the result of the channel's exit dialog to the owner's callback. Exit reports code 0 with
 * an exit-game text, and cancel reports -1 with a continue-game text.
 */
package cn.draritro.gamesdk.channel.impl;

import com.zsdk.sdklib.open.IZSDKExitCallback;

class ZhijinExitCallback implements IZSDKExitCallback {
    final ZhijinSdkImpl owner;

    ZhijinExitCallback(ZhijinSdkImpl zhijinSdkImpl) {
        this.owner = zhijinSdkImpl;
    }

    public void onExit() {
        ZhijinSdkImpl.getCallback(this.owner).exitViewOnFinish(0, "退出游戏");
    }

    public void onCancel() {
        ZhijinSdkImpl.getCallback(this.owner).exitViewOnFinish(-1, "继续游戏");
    }
}
