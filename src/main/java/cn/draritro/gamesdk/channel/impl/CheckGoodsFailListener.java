/*
 * Handles failure of the check on delivered goods by writing the exception message to the pay log;
 * it starts no retry and sends no callback.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;

class CheckGoodsFailListener implements OnFailureListener {
    @Override
    public void onFailure(Exception exception) {
        Logger.d(LogMode.PAY, "检查商品发货情况失败 , " + exception.getMessage());
    }
}
