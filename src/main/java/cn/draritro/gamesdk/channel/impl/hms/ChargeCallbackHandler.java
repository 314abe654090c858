/*
 * Handles the game server's reply after a purchase is reported. Code 0 means the goods were
 * delivered, so the purchase is consumed by its token and onPayFinish(0) is sent. Any other code
 * leaves the purchase unconsumed and schedules a charge retry instead.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;

import com.huawei.hms.iap.entity.InAppPurchaseData;

class ChargeCallbackHandler implements K3RequestCallback {

    final HmsChannel channel;
    final Activity activity;
    final InAppPurchaseData purchaseData;

    ChargeCallbackHandler(HmsChannel channel, Activity activity, InAppPurchaseData purchaseData) {
        this.channel = channel;
        this.activity = activity;
        this.purchaseData = purchaseData;
    }

    @Override
    public void onResponse(K3ResultInfo resultInfo) {
        if (resultInfo.code == 0) {
            K3Logger.d(K3LogMode.PAY, "handleChargeCallback -> 发货成功");
            // Consumption comes before the success callback, and only after the server has
            // confirmed delivery.
            HmsChannel.deliverPurchase(activity, purchaseData.getPurchaseToken());
            channel.callback.onPayFinish(0, null);
        } else {
            K3Logger.d(K3LogMode.PAY, "发货失败 , " + purchaseData.getDeveloperPayload());
            HmsChannel.scheduleChargeRetry(channel, activity);
        }
    }

}
