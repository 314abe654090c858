/*
 * Handles failure to fetch the game player, either by restarting initialisation with login or by
 * reporting login failure -2.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;

class GamePlayerFailListener implements OnFailureListener {
    final HuaweiChannel channel;

    GamePlayerFailListener(HuaweiChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof ApiException) {
            int statusCode = ((ApiException) exception).getStatusCode();
            Logger.d(LogMode.LOGIN_REGISTER, "getGamePlayer -> onFailure. statusCode:" + statusCode + " msg:" + exception.getMessage());
            // Status codes 7400 and 7018 start a fresh initialise-and-login on the channel's
            // current activity instead of reporting failure. Every other ApiException reports -2.
            // An exception that is not an ApiException is neither logged nor reported.
            if (7400 == statusCode || 7018 == statusCode) {
                // 重新初始化并登录
                HuaweiChannel.initAndLogin(this.channel, this.channel.currentActivity, true);
                return;
            }
            HuaweiChannel.getCallback().onLoginFail(-2);
        }
    }
}
