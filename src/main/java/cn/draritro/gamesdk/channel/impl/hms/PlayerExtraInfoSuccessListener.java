/*
 * Finishes login from the player's extra info. A null info reports onLogin(-1) and stops. For a
 * real-name verified player, the shared age status is set to 1 for an adult and 0 otherwise; an
 * unverified player leaves it unchanged. finishLogin then runs in both of those cases.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

class PlayerExtraInfoSuccessListener implements OnSuccessListener<PlayerExtraInfo> {

    final HmsChannel channel;

    PlayerExtraInfoSuccessListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(PlayerExtraInfo playerExtraInfo) {
        if (playerExtraInfo == null) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo -> onSuccess. playerExtraInfo=null");
            if (channel.callback != null) {
                channel.callback.onLogin(-1, "渠道登录失败7", null, null);
            }
            return;
        }
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo -> onSuccess. IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult()
                + ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
        if (playerExtraInfo.getIsRealName()) {
            // 已经实名认证
            if (playerExtraInfo.getIsAdult()) {
                HmsChannel.setAgeStatus(1); // 成年
            } else {
                HmsChannel.setAgeStatus(0); // 未成年
            }
        }
        HmsChannel.finishLogin(channel);
    }

}
