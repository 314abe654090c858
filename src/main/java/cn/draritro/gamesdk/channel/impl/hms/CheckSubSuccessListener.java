/*
 * Reports each active subscription the user owns to the game server through orderNoticeWithResult,
 * pairing each purchase with the signature at the same index. A null result, or a missing or empty
 * purchase list, is logged and ends the check. Unlike the one-off purchase path, no purchase is
 * consumed here and the server's reply is only logged, so nothing reaches the game callback.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import org.json.JSONObject;

class CheckSubSuccessListener implements OnSuccessListener<OwnedPurchasesResult> {

    final HmsChannel channel;
    final Activity activity;

    CheckSubSuccessListener(HmsChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(OwnedPurchasesResult result) {
        // 获取用户所有已购信息
        if (result == null) {
            K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 无订阅商品");
            return;
        }

        // 获取用户所有已购信息。查看是否有已购商品未发货
        if (result.getInAppPurchaseDataList() == null) {
            K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 无订阅商品");
            return;
        }
        if (result.getInAppPurchaseDataList().size() == 0) {
            K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 无订阅商品");
            return;
        }

        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
            try {
                K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 已订阅订单：" + result.getInAppPurchaseDataList().get(i));
                InAppPurchaseData data = new InAppPurchaseData(result.getInAppPurchaseDataList().get(i));

                // An item needs both a valid subscription and purchase state 0; an expired item,
                // or one in any other state, is only logged with its developer payload.
                if (data.isSubValid() && data.getPurchaseState() == 0) { // 订阅有效
                    JSONObject content = new JSONObject();
                    content.put("data", result.getInAppPurchaseDataList().get(i));
                    content.put("signature", result.getInAppSignature().get(i));
                    K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 请求发货，data：" + result.getInAppPurchaseDataList().get(i));
                    channel.callback.invokeFuseMethod(activity, "orderNoticeWithResult", content, new K3RequestCallback() {
                        @Override
                        public void onResponse(K3ResultInfo resultInfo) {
                            K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 请求发货结果：" + resultInfo.toString());
                        }
                    });
                } else {
                    K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 订阅无效，" + data.getDeveloperPayload());
                }
            } catch (Exception e) {
                K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 异常, " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
