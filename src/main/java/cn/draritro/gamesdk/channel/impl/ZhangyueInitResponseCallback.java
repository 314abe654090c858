/*
 * Converts a ZSDK init response into the framework's init result: code 1 becomes success 0 and any
 * other code becomes failure -1. The callback used is the one on the channel that listener holds.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.zsdk.sdklib.open.IZSDKInitCallback;

class ZhangyueInitResponseCallback implements IZSDKInitCallback {

    final ZhangyueInitListener listener;

    ZhangyueInitResponseCallback(ZhangyueInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitResponse(int code, java.lang.String msg) {
        Logger.d(LogMode.INIT, "onInitResponse code : " + code + " , msg : " + msg);
        if (code == 1) {
            listener.channel.callback.initOnFinish(0, "初始化成功");
        } else {
            listener.channel.callback.initOnFinish(-1, "初始化失败");
        }
    }

}
