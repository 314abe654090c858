/*
 * Handles the server's answer to a delivery request for a consumable purchase. Code 0 means the
 * goods were delivered: the purchase is consumed by its token, and the game is told the payment
 * finished with 0. Any other code leaves the purchase unconsumed, reports no pay result and starts
 * HuaweiChannel's retry timer.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hms.iap.entity.InAppPurchaseData;

class ConsumeCallback implements IRequestCallback {
    final Activity activity;
    final InAppPurchaseData purchaseData;
    final HuaweiChannel channel;

    ConsumeCallback(HuaweiChannel channel, Activity activity, InAppPurchaseData purchaseData) {
        this.channel = channel;
        this.activity = activity;
        this.purchaseData = purchaseData;
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        if (resultInfo.code == 0) {
            Logger.d(LogMode.PAY, "handleChargeCallback -> 发货成功");
            // 发货成功后消耗商品
            HuaweiChannel.consumePurchase(this.activity, this.purchaseData.getPurchaseToken());
            HuaweiChannel.getCallback().onPayFinish(0);
        } else {
            Logger.d(LogMode.PAY, "发货失败 , " + this.purchaseData.getDeveloperPayload());
            // 发货失败，启动定时补单任务
            HuaweiChannel.startRetryTimer(this.activity);
        }
    }
}
