/*
 * Handles failure of the subscription check by logging the exception message under the pay log
 * mode; it does nothing else, so no retry follows.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;

class CheckSubFailListener implements OnFailureListener {
    @Override
    public void onFailure(Exception exception) {
        Logger.d(LogMode.PAY, "checkSubInfo -> 检查订阅商品失败, " + exception.getMessage());
    }
}
