package cn.draritro.gamesdk.channel.impl;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.Player;

class GamePlayerSuccessListener implements OnSuccessListener<Player> {
    final YsdkChannel channel;

    GamePlayerSuccessListener(YsdkChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Player player) {
        // The player is stored before game begin is submitted.
        YsdkChannel.setPlayer(player);
        // 提交游戏开始
        YsdkChannel.submitGameBegin(this.channel);
    }
}
