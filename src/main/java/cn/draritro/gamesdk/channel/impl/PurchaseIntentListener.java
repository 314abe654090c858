/*
 * Launches the cashier screen after a purchase intent is created. A null result or a null status
 * reports pay failure -1. When the status has a resolution, it is started with request code 3001
 * for price type 2 and 3000 otherwise, and only the 3000 path also starts the periodic order
 * check. Without a resolution, the method only logs and reports nothing to the game.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.IntentSender;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

class PurchaseIntentListener implements OnSuccessListener<PurchaseIntentResult> {
    final Activity activity;
    final KKKGameChargeInfo info;
    final HuaweiChannel channel;

    PurchaseIntentListener(HuaweiChannel channel, KKKGameChargeInfo info, Activity activity) {
        this.channel = channel;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onSuccess(PurchaseIntentResult purchaseIntentResult) {
        if (purchaseIntentResult == null) {
            Logger.d(LogMode.PAY, "createPurchaseIntent. result is null");
            HuaweiChannel.getCallback().onPayFinish(-1);
            return;
        }
        Status status = purchaseIntentResult.getStatus();
        if (status == null) {
            Logger.d(LogMode.PAY, "createPurchaseIntent. result.getStatus() is null");
            HuaweiChannel.getCallback().onPayFinish(-1);
            return;
        }
        if (status.hasResolution()) {
            // 拉起收银台页面
            try {
                Logger.d(LogMode.PAY, "createPurchaseIntent. 启动IAP返回的收银台页面");
                // Price type 2 gets request code 3001 and no order check; every other price type
                // gets 3000 plus the check.
                if (this.info.getPriceType() == 2) {
                    status.startResolutionForResult(this.activity, 3001);
                } else {
                    status.startResolutionForResult(this.activity, 3000);

                    // 启动定时查单
                    HuaweiChannel.startOrderCheck(this.channel, this.activity);
                }
            } catch (IntentSender.SendIntentException exp) {
                // Only SendIntentException is caught here, and it reports -1 the same way as a
                // missing result.
                Logger.d(LogMode.PAY, "createPurchaseIntent. exp=" + exp.getMessage());
                HuaweiChannel.getCallback().onPayFinish(-1);
            }
        } else {
            Logger.d(LogMode.PAY, "createPurchaseIntent. status.hasResolution()=false");
        }
    }
}
