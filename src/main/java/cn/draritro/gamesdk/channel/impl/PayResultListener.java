/*
 * Maps a CoolPay payment result onto the channel's sdkListener: status 0 reports onPayFinish(0),
 * any other status reports -1, and a null result reports nothing.
 */
package cn.draritro.gamesdk.channel.impl;

import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;

/**
 * 支付回调
 *
 */
class PayResultListener implements IPayResult {
    final CoolCloudChannel channel;

    PayResultListener(CoolCloudChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResult(CoolPayResult coolpayresult) {
        if (coolpayresult != null) {
            if (coolpayresult.getResultStatus() == 0) {
                channel.sdkListener.onPayFinish(0);
            } else {
                channel.sdkListener.onPayFinish(-1);
            }
        }
    }
}
