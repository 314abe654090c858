/*
 * Looks through the user's owned purchases for ones that are paid but not yet consumed, and
 * reports each to the game server through the fuse method orderNoticeWithResult. When the server
 * answers with any code other than -1, the optional retry timer is cancelled, the shared retrying
 * flag is cleared, and the purchase is consumed by its token. Items are handled one at a time, so
 * a parse or JSON error on one is logged and the loop moves on to the next.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.os.CountDownTimer;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import org.json.JSONObject;

class CheckConsumptionSuccessListener implements OnSuccessListener<OwnedPurchasesResult> {

    final HmsChannel channel;
    final Activity activity;
    /**
     * May be null; a server reply then still consumes the purchase but leaves the retrying flag
     * untouched.
     */
    final CountDownTimer timer;

    CheckConsumptionSuccessListener(HmsChannel channel, Activity activity, CountDownTimer timer) {
        this.channel = channel;
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onSuccess(OwnedPurchasesResult result) {
        // 获取用户所有已购信息
        if (result == null) {
            return;
        }
        // 获取用户所有已购信息。查看是否有已购商品未发货
        if (result.getInAppPurchaseDataList() != null) {
            // Purchase data and signatures are read by the same index, so both lists must match in
            // order and length.
            for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                try {
                    K3Logger.d(K3LogMode.PAY, "checkConsumptionInfo -> 补单信息：" + result.getInAppPurchaseDataList().get(i));

                    final InAppPurchaseData purchaseData = new InAppPurchaseData(result.getInAppPurchaseDataList().get(i));
                    // Only purchases in state 0 are reported; any other state is logged and the
                    // purchase is left as it is.
                    if (purchaseData.getPurchaseState() == 0) {
                        JSONObject data = new JSONObject();
                        data.put("data", result.getInAppPurchaseDataList().get(i));
                        data.put("signature", result.getInAppSignature().get(i));
                        channel.callback.invokeFuseMethod(activity, "orderNoticeWithResult", data, new K3RequestCallback() {
                            @Override
                            public void onResponse(K3ResultInfo resultInfo) {
                                // A -1 reply leaves the purchase unconsumed, so a later check can
                                // report it again.
                                if (resultInfo.code == -1) {
                                    return;
                                }
                                K3Logger.d(K3LogMode.PAY, "服务端已返回通知结果, " + purchaseData.getDeveloperPayload());
                                if (timer != null) {
                                    timer.cancel();
                                    HmsChannel.setChargeRetrying(false);
                                }
                                HmsChannel.deliverPurchase(activity, purchaseData.getPurchaseToken());
                            }
                        });
                    } else {
                        K3Logger.d(K3LogMode.PAY, "订单支付状态 !=0  " + purchaseData.getDeveloperPayload());
                    }
                } catch (Exception e) {
                    K3Logger.d(K3LogMode.PAY, "检查商品发货情况异常 , " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

}
