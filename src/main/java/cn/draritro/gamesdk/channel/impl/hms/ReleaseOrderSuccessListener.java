/*
 * Logs a successful purchase consumption; the returned result is not read and nothing else
 * happens.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;

class ReleaseOrderSuccessListener implements OnSuccessListener<ConsumeOwnedPurchaseResult> {

    @Override
    public void onSuccess(ConsumeOwnedPurchaseResult result) {
        K3Logger.d(K3LogMode.PAY, "释放华为订单成功");
    }

}
