/*
 * Handles a successful consume of an owned purchase by writing one pay log line; the consume
 * result itself is not inspected.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;

class ReleaseOrderSuccessListener implements OnSuccessListener<ConsumeOwnedPurchaseResult> {
    @Override
    public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
        Logger.d(LogMode.PAY, "释放华为订单成功");
    }
}
