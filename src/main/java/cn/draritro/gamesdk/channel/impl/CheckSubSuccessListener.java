/*
 * Re-delivers owned subscriptions after a subscription query succeeds. It walks the purchase data
 * list and parses each entry into InAppPurchaseData. For each entry that is a valid subscription
 * with purchase state 0, it sends the raw data and its matching signature to the server through
 * HuaweiChannel's callback. The server reply is only logged. Each entry is handled in its own try
 * block, so an error on one entry is logged and the loop moves on to the next.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import org.json.JSONObject;

class CheckSubSuccessListener implements OnSuccessListener<OwnedPurchasesResult> {
    @Override
    public void onSuccess(OwnedPurchasesResult ownedPurchasesResult) {
        // A null result and a null list are treated like an empty list: log and return.
        if (ownedPurchasesResult == null || ownedPurchasesResult.getInAppPurchaseDataList() == null) {
            Logger.d(LogMode.PAY, "checkSubInfo -> 无订阅商品");
            return;
        }

        if (ownedPurchasesResult.getInAppPurchaseDataList().size() == 0) {
            Logger.d(LogMode.PAY, "checkSubInfo -> 无订阅商品");
            return;
        }

        for (int i = 0; i < ownedPurchasesResult.getInAppPurchaseDataList().size(); ++i) {
            try {
                Logger.d(LogMode.PAY, "checkSubInfo -> 补单信息：" + ownedPurchasesResult.getInAppPurchaseDataList().get(i));
                InAppPurchaseData subPurchaseData = new InAppPurchaseData(ownedPurchasesResult.getInAppPurchaseDataList().get(i));
                // 判断订阅是否有效
                if (subPurchaseData.isSubValid() && subPurchaseData.getPurchaseState() == 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", ownedPurchasesResult.getInAppPurchaseDataList().get(i));
                    // The signature list is read at the same index as the data list, so the two
                    // lists must line up entry for entry.
                    jsonObject.put("signature", ownedPurchasesResult.getInAppSignature().get(i));
                    // 通知服务端发货
                    Logger.d(LogMode.PAY, "checkSubInfo -> 请求发货，data：" + ownedPurchasesResult.getInAppPurchaseDataList().get(i));
                    // Unlike the consumable path, nothing is consumed here and no retry is
                    // started, whatever the server answers.
                    HuaweiChannel.getCallback().noticeOrderWithResult(jsonObject, new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            Logger.d(LogMode.PAY, "checkSubInfo -> 请求发货结果：" + resultInfo.toString());
                        }
                    });
                } else {
                    // Invalid or unpaid subscriptions are only logged with their developer
                    // payload, and nothing is sent to the server.
                    Logger.d(LogMode.PAY, "checkSubInfo -> 订阅无效，" +
                            subPurchaseData.getDeveloperPayload());
                }
            } catch (Exception e) {
                // Catching per entry lets one bad entry, such as unparsable data or a signature
                // list shorter than the data list, be skipped while the rest are still processed.
                Logger.d(LogMode.PAY, "checkSubInfo -> 异常, " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
