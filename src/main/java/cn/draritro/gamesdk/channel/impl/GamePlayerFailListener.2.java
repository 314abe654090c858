package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;

class GamePlayerFailListener implements OnFailureListener {

    final JoloChannel channel;

    GamePlayerFailListener(JoloChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            int errorCode = apiException.getStatusCode();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "getGamePlayer -> onFailure. statusCode:" + errorCode + " msg:" + exception.getMessage());
            if (7400 != errorCode && 7018 != errorCode) {
                if (JoloChannel.getCallback(channel) != null) {
                    JoloChannel.getCallback(channel).onLogin(-1, "渠道登录失败4", null, null);
                }
            } else {
                JoloChannel.initHms(channel, JoloChannel.getActivity(channel), true);
            }
        }
    }

}
