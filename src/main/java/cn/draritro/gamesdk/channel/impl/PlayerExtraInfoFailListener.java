package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;

class PlayerExtraInfoFailListener implements OnFailureListener {

    final JoloChannel channel;

    PlayerExtraInfoFailListener(JoloChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception exception) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo -> onFailure. " + exception.getMessage());
        exception.printStackTrace();
        if (JoloChannel.getCallback(channel) != null) {
            JoloChannel.getCallback(channel).onLogin(-1, "渠道登录失败8", null, null);
        }
    }

}
