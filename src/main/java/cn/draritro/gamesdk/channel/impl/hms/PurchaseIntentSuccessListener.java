/*
 * Launches the payment page from a created purchase intent. A null result or a null status reports
 * -2. When the status has a resolution, subscriptions (price type 2) start it with request code
 * 3001, and other items start it with 3000 followed by startPurchase. A failed launch reports -2.
 * A status without a resolution is only logged, and no callback is made.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.content.IntentSender;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

class PurchaseIntentSuccessListener implements OnSuccessListener<PurchaseIntentResult> {

    final HmsChannel channel;
    final KKKGameChargeInfo info;
    final Activity activity;

    PurchaseIntentSuccessListener(HmsChannel channel, KKKGameChargeInfo info, Activity activity) {
        this.channel = channel;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onSuccess(PurchaseIntentResult result) {
        if (null == result) {
            K3Logger.d(K3LogMode.PAY, "createPurchaseIntent. result is null");
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, null);
            }
            return;
        }
        Status status = result.getStatus();
        if (null == status) {
            K3Logger.d(K3LogMode.PAY, "createPurchaseIntent. result.getStatus() is null");
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, null);
            }
            return;
        }
        if (status.hasResolution()) {
            try {
                K3Logger.d(K3LogMode.PAY, "createPurchaseIntent. 启动IAP返回的收银台页面");
                // price type 2: subscription
                if (info.getPriceType() == 2) {
                    status.startResolutionForResult(activity, 3001);
                } else {
                    status.startResolutionForResult(activity, 3000);
                    // Runs only after the cashier page was launched without throwing, and only for
                    // items that are not subscriptions.
                    HmsChannel.startPurchase(channel, activity);
                }
            } catch (IntentSender.SendIntentException exp) {
                K3Logger.d(K3LogMode.PAY, "createPurchaseIntent. exp=" + exp.getMessage());
                if (channel.callback != null) {
                    channel.callback.onPayFinish(-2, null);
                }
            }
        } else {
            K3Logger.d(K3LogMode.PAY, "createPurchaseIntent. status.hasResolution()=false");
        }
    }

}
