/*
 * Logs a failed purchase consumption and prints the exception; the game callback is not told.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;

class ReleaseOrderFailListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        K3Logger.d(K3LogMode.PAY, "释放华为订单失败");
        e.printStackTrace();
    }

}
