/*
 * Logs that consuming a Huawei order failed and prints the stack trace; the purchase stays owned
 * and nothing is retried here.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;

class ReleaseOrderFailListener implements OnFailureListener {
    @Override
    public void onFailure(Exception exception) {
        Logger.d(LogMode.PAY, "释放华为订单失败");
        exception.printStackTrace();
    }
}
