/*
 * Receives payment results from the Gionee game SDK and relays them to a JinliChannel's callback:
 * success as code 0 and failure as -2, each followed by passing null to JinliChannel.setSign.
 * Order creation is only logged.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.gionee.gamesdk.floatwindow.GamePayCallBack;

class JinliPayCallback implements GamePayCallBack {
    final JinliChannel channel;

    JinliPayCallback(JinliChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onPaySuccess() {
        K3Logger.d(K3LogMode.PAY, "jinli charge onPaySuccess");
        if (null != channel.callback) {
            channel.callback.onPayFinish(0L, null);
        }
        JinliChannel.setSign(channel, null);
    }

    @Override
    public void onPayFail(Exception e) {
        K3Logger.d(K3LogMode.PAY, "jinli charge onPayFail. msg:" + e);
        if (null != channel.callback) {
            // -2 is reported whatever the exception was; the exception itself appears only in the
            // log line.
            channel.callback.onPayFinish(-2L, null);
        }
        JinliChannel.setSign(channel, null);
    }

    @Override
    public void onCreateOrderSuccess(String s) {
        K3Logger.d(K3LogMode.PAY, "jinli charge onCreateOrderSuccess. msg:" + s);
    }
}
