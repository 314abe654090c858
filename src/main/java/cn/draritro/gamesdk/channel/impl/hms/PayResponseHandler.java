/*
 * Passes a pay result to the game. Code 0 is forwarded as it is with its message; any other code
 * becomes -2 but keeps the message.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.gamesdk.base.inter.IResponse;

class PayResponseHandler implements IResponse<String> {

    final HmsChannel channel;

    PayResponseHandler(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResponse(int code, String msg, String resp) {
        if (code == 0) {
            if (channel.callback != null) {
                channel.callback.onPayFinish(code, msg);
            }
        } else {
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, msg);
            }
        }
    }

}
