/*
 * Checks the product lookup before a purchase. A null result reports onPayFinish(-2). A missing or
 * empty product list also reports -2, with a message naming the product id as not configured. A
 * non-empty list moves on to createPurchaseIntent with the original charge info.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.ProductInfoResult;

class ProductInfoSuccessListener implements OnSuccessListener<ProductInfoResult> {

    final HmsChannel channel;
    final KKKGameChargeInfo info;
    final Activity activity;

    ProductInfoSuccessListener(HmsChannel channel, KKKGameChargeInfo info, Activity activity) {
        this.channel = channel;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ProductInfoResult result) {
        if (null == result) {
            K3Logger.d(K3LogMode.PAY, "获取商品信息失败. ");
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, "获取商品信息失败");
            }
            return;
        }
        if (result.getProductInfoList() != null && result.getProductInfoList().size() > 0) {
            result.getProductInfoList();
            HmsChannel.createPurchaseIntent(channel, activity, info);
        } else {
            K3Logger.d(K3LogMode.PAY, "获取商品信息失败. 开发者后台未配置该商品. productId=" + info.getProductId());
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, "获取商品信息失败. 开发者后台未配置该商品. productId=" + info.getProductId());
            }
        }
    }

}
