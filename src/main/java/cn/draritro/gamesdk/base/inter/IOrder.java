/*
 * Channel-side order creation; the reply arrives through IRequestCallback as a ResultInfo.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

/**
 * 渠道自行下单.
 */
public interface IOrder {

    void getOrderId(Activity activity, KKKGameChargeInfo chargeInfo, IRequestCallback callback);
}
