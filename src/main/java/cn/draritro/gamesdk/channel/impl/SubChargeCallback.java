/*
 * Handles the server's answer for subscription delivery. Code 0 reports pay success 0 to the game,
 * and any other code is only logged with the developer payload. Unlike ConsumeCallback, nothing is
 * consumed and no retry timer starts on failure.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hms.iap.entity.InAppPurchaseData;

class SubChargeCallback implements IRequestCallback {
    final InAppPurchaseData purchaseData;
    final HuaweiChannel channel;

    SubChargeCallback(HuaweiChannel channel, InAppPurchaseData purchaseData) {
        this.channel = channel;
        this.purchaseData = purchaseData;
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        if (resultInfo.code == 0) {
            Logger.d(LogMode.PAY, "handleSubChargeCallback -> 发货成功");
            HuaweiChannel.getCallback().onPayFinish(0);
        } else {
            Logger.d(LogMode.PAY, "handleSubChargeCallback -> 发货失败, " + this.purchaseData.getDeveloperPayload());
        }
    }
}
