/*
 * Logs a failed lookup of the owned purchases that is used to find undelivered goods; the game
 * callback is not told.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;

class CheckGoodsFailListener implements OnFailureListener {

    final HmsChannel channel;

    CheckGoodsFailListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception e) {
        K3Logger.d(K3LogMode.PAY, "检查商品发货情况失败 , " + e.getMessage());
    }

}
