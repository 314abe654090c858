package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.inter.IResponse;

class PayResponseHandler implements IResponse<String> {

    final JoloChannel channel;

    PayResponseHandler(JoloChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResponse(int code, String msg, String resp) {
        if (code == 0) {
            if (JoloChannel.getCallback(channel) != null) {
                JoloChannel.getCallback(channel).onPayFinish(code, msg);
            }
        } else {
            if (JoloChannel.getCallback(channel) != null) {
                JoloChannel.getCallback(channel).onPayFinish(-2, msg);
            }
        }
    }

}
