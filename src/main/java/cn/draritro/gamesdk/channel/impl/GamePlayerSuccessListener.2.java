package cn.draritro.gamesdk.channel.impl;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.Player;

class GamePlayerSuccessListener implements OnSuccessListener<Player> {

    final JoloChannel channel;

    GamePlayerSuccessListener(JoloChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Player player) {
        JoloChannel.saveGamePlayer(player);
        JoloChannel.fetchPlayerExtraInfo(channel);
    }

}
