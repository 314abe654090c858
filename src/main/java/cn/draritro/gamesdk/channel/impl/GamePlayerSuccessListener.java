/*
 * After the player is fetched, it is stored on HuaweiChannel, and only then is the game-begin
 * submission started.
 */
package cn.draritro.gamesdk.channel.impl;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.Player;

class GamePlayerSuccessListener implements OnSuccessListener<Player> {
    final HuaweiChannel channel;

    GamePlayerSuccessListener(HuaweiChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Player player) {
        HuaweiChannel.setPlayer(player);
        // 提交游戏开始
        HuaweiChannel.submitGameBegin(this.channel);
    }
}
