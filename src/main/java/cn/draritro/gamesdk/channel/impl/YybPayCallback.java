/*
 * Maps a pay dispatcher status onto the channel's pay callback. Status 0 reports success (0),
 * status 1 reports nothing, and any other status reports -2.
 */
package cn.draritro.gamesdk.channel.impl;

import com.xmwsdk.inface.XmwIDispatcherCallback;

class YybPayCallback implements XmwIDispatcherCallback {
    final YybChannel channel;

    YybPayCallback(YybChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(int status, String s) {
        switch (status) {
            case 0:
                channel.callback.onPayFinish(0);
                break;
            case 1:
                break;
            default:
                channel.callback.onPayFinish(-2);
                break;
        }
    }
}
