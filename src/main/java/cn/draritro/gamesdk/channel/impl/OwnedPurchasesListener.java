/*
 * Delivers consumable purchases that are still owned after an owned-purchases query. Each entry
 * with purchase state 0 is sent to the server with its signature. Once the server answers with any
 * code other than -1, the optional retry timer is cancelled, the retrying flag is cleared and the
 * purchase is consumed by its token. Entries with another state are only logged, and an error on
 * one entry is logged without stopping the loop.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.CountDownTimer;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import org.json.JSONObject;

class OwnedPurchasesListener implements OnSuccessListener<OwnedPurchasesResult> {
    final Activity activity;
    /**
     * May be null; then a server answer only consumes the purchase and leaves the retrying flag as
     * it is.
     */
    final CountDownTimer timer;

    OwnedPurchasesListener(CountDownTimer timer, Activity activity) {
        this.timer = timer;
        this.activity = activity;
    }

    @Override
    public void onSuccess(OwnedPurchasesResult ownedPurchasesResult) {
        if (ownedPurchasesResult == null || ownedPurchasesResult.getInAppPurchaseDataList() == null) {
            // A null result or list ends the check silently, and any timer keeps running.
            return;
        }
        for (int i = 0; i < ownedPurchasesResult.getInAppPurchaseDataList().size(); i++) {
            try {
                // 已购商品列表 -> 检查签收状态
                Logger.d(LogMode.PAY, "checkConsumptionInfo -> 补单信息：" + ownedPurchasesResult.getInAppPurchaseDataList().get(i));
                final InAppPurchaseData purchaseData = new InAppPurchaseData(ownedPurchasesResult.getInAppPurchaseDataList().get(i));

                // 支付状态为0的订单，通知服务端发货
                if (purchaseData.getPurchaseState() == 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", ownedPurchasesResult.getInAppPurchaseDataList().get(i));
                    // The signature is taken at the same index as the data, so both lists must
                    // have matching order and length.
                    jsonObject.put("signature", ownedPurchasesResult.getInAppSignature().get(i));

                    HuaweiChannel.getCallback().noticeOrderWithResult(jsonObject, new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            // With -1 the purchase stays owned and the timer is not cancelled, so
                            // its next check can send the same entry again.
                            if (resultInfo.code == -1) {
                                return;
                            }
                            Logger.d(LogMode.PAY, "服务端已返回通知结果, " + purchaseData.getDeveloperPayload());
                            // With several pending entries, the first non -1 answer cancels the
                            // timer; a later answer calls cancel again on the already-cancelled
                            // CountDownTimer, which has no further effect.
                            if (timer != null) {
                                // 取消补单
                                timer.cancel();
                                HuaweiChannel.setRetrying(false);
                            }
                            // 消耗商品
                            HuaweiChannel.consumePurchase(activity, purchaseData.getPurchaseToken());
                        }
                    });
                } else {
                    //订单支付状态不为0
                    Logger.d(LogMode.PAY, "订单支付状态 !=0  " + purchaseData.getDeveloperPayload());
                }
            } catch (Exception e) {
                Logger.d(LogMode.PAY, "检查商品发货情况异常 , " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
