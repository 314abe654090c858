/*
 * Ends the login chain with onLogin(-1) when the player's extra info cannot be fetched, after
 * logging and printing the exception.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;

class PlayerExtraInfoFailListener implements OnFailureListener {

    final HmsChannel channel;

    PlayerExtraInfoFailListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception exception) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo -> onFailure. " + exception.getMessage());
        exception.printStackTrace();
        if (channel.callback != null) {
            channel.callback.onLogin(-1, "渠道登录失败8", null, null);
        }
    }

}
