/*
 * This Handler starts the ZSDK library when it receives message 100. It registers the owner's ZSDK
 * callback, calls initSDK with the owner's activity, and turns the init response into an
 * initOnFinish result on the owner's callback. It ignores every other message code.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Handler;
import android.os.Message;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.zsdk.openapi.ZSDK;
import com.zsdk.sdklib.open.IZSDKInitCallback;

class ZhijinInitHandler extends Handler {
    final ZhijinSdkImpl owner;

    ZhijinInitHandler(ZhijinSdkImpl zhijinSdkImpl) {
        this.owner = zhijinSdkImpl;
    }

    public void handleMessage(Message message) {
        if (100 == message.what) {
            // The callback is set before initSDK is called, so it is already in place when init
            // begins.
            ZSDK.getInstance().setZSDKCallback(ZhijinSdkImpl.getZsdkCallback(this.owner));
            ZSDK.getInstance().initSDK(ZhijinSdkImpl.getActivity(this.owner), new IZSDKInitCallback() {
                public void onInitResponse(int i, String str) {
                    Logger.d(LogMode.INIT, "onInitResponse code : " + i + " , msg : " + str);
                    // Only response code 1 counts as success and is reported as 0. Any other code,
                    // such as 0 or -1, is reported as -1.
                    if (1 == i) {
                        ZhijinSdkImpl.getCallback(ZhijinInitHandler.this.owner).initOnFinish(0, "初始化成功");
                    } else {
                        ZhijinSdkImpl.getCallback(ZhijinInitHandler.this.owner).initOnFinish(-1, "初始化失败");
                    }
                }
            });
        }
    }
}
