/*
 * Logs a failed subscription lookup; the game callback is not told, so the check simply ends.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;

class CheckSubFailListener implements OnFailureListener {

    final HmsChannel channel;

    CheckSubFailListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception e) {
        K3Logger.d(K3LogMode.PAY, "checkSubInfo -> 检查订阅商品失败, " + e.getMessage());
    }

}
