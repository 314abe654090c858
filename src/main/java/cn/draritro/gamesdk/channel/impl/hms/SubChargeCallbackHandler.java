/*
 * Handles the server reply for a subscription purchase. A non-null reply with code 0 reports
 * onPayFinish(0). A null reply or any other code is only logged with the developer payload, with
 * no retry, no consumption and no failure callback.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;

import com.huawei.hms.iap.entity.InAppPurchaseData;

class SubChargeCallbackHandler implements K3RequestCallback {

    final HmsChannel channel;
    final InAppPurchaseData purchaseData;

    SubChargeCallbackHandler(HmsChannel channel, InAppPurchaseData purchaseData) {
        this.channel = channel;
        this.purchaseData = purchaseData;
    }

    @Override
    public void onResponse(K3ResultInfo resultInfo) {
        if (resultInfo != null && resultInfo.code == 0) { // success
            K3Logger.d(K3LogMode.PAY, "handleSubChargeCallback -> 发货成功");
            channel.callback.onPayFinish(0, null);
        } else {
            K3Logger.d(K3LogMode.PAY, "handleSubChargeCallback -> 发货失败, " + purchaseData.getDeveloperPayload());
        }
    }

}
