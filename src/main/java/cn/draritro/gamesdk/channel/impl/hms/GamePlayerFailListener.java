/*
 * Handles a failure to fetch the game player. For an ApiException with status 7400 or 7018, HMS
 * init runs again with auto login so that login restarts once init succeeds. Any other status
 * reports login failure. Failures that are not ApiException are ignored.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;

class GamePlayerFailListener implements OnFailureListener {

    final HmsChannel channel;

    GamePlayerFailListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            int errorCode = apiException.getStatusCode();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "getGamePlayer -> onFailure. statusCode:" + errorCode + " msg:" + exception.getMessage());
            if (7400 != errorCode && 7018 != errorCode) {
                if (channel.callback != null) {
                    channel.callback.onLogin(-1, "渠道登录失败4", null, null);
                }
            } else {
                HmsChannel.initHms(channel, channel.activity, true);
            }
        }
    }

}
