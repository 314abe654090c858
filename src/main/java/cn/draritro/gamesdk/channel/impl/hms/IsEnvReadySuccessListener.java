/*
 * Continues a charge once the payment environment check succeeds, by calling doCharge with the
 * stored charge info. A null result does nothing, so neither the charge nor a failure callback
 * happens.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

class IsEnvReadySuccessListener implements OnSuccessListener<IsEnvReadyResult> {

    final HmsChannel channel;
    final Activity activity;
    final KKKGameChargeInfo info;

    IsEnvReadySuccessListener(HmsChannel channel, Activity activity, KKKGameChargeInfo info) {
        this.channel = channel;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(IsEnvReadyResult result) {
        if (result != null) {
            K3Logger.d(K3LogMode.PAY, "支持华为hms Iap支付服务");
            HmsChannel.doCharge(channel, activity, info);
        }
    }

}
