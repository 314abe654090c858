/*
 * Handles the floating-icon account switch result: only code 1 reports reloginOnFinish(0) to the
 * ImplCallback, and every other code is only logged.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.xmwsdk.inface.XmwIDispatcherCallback;

class WxThreeKReloginCallback implements XmwIDispatcherCallback {
    final WxThreeKChannel channel;
    final ImplCallback callback;

    WxThreeKReloginCallback(WxThreeKChannel channel, ImplCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onFinished(int code, String data) {
        Logger.d("浮标切换账号 code = " + code + " msg = " + data);
        if (code == 1) {
            callback.reloginOnFinish(0, "浮标切换账号成功");
        }
    }
}
