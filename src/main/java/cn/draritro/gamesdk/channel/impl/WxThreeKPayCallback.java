/*
 * Maps payment results to onPayFinish on the channel listener: 0 reports 0, 1 reports nothing, and
 * every other code reports -2.
 */
package cn.draritro.gamesdk.channel.impl;

import com.xmwsdk.inface.XmwIDispatcherCallback;

class WxThreeKPayCallback implements XmwIDispatcherCallback {
    final WxThreeKChannel channel;

    WxThreeKPayCallback(WxThreeKChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(int code, String data) {
        switch (code) {
            case 0:
                channel.listener.onPayFinish(0);
                break;
            case 1:
                // With code 1 the listener gets no pay result from this call.
                break;
            default:
            {
                channel.listener.onPayFinish(-2);
            }
        }
    }
}
