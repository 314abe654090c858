/*
 * Turns a payment SDK's onPayResult into onPayFinish on the Leyuan233Channel's implCallback, after
 * logging the code and message.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.meta.android.mpg.payment.callback.PayResultCallback;

class ThreeKPayResultCallback implements PayResultCallback {
    final Leyuan233Channel channel;

    ThreeKPayResultCallback(Leyuan233Channel channel) {
        this.channel = channel;
    }

    @Override
    public void onPayResult(int code, String msg) {
        Logger.d(LogMode.PAY, "233leyuan charge -> onPayResult. code:" + code + " msg:" + msg);
        // Only code 0 counts as paid and reports 0; every other code reports -2.
        if (code == 0) {
            channel.implCallback.onPayFinish(0);
        } else {
            channel.implCallback.onPayFinish(-2);
        }
    }
}
