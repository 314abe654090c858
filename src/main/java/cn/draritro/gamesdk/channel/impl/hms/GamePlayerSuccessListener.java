/*
 * Stores the fetched player and then fetches that player's extra info for the channel.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.Player;

class GamePlayerSuccessListener implements OnSuccessListener<Player> {

    final HmsChannel channel;

    GamePlayerSuccessListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Player player) {
        HmsChannel.saveGamePlayer(player);
        HmsChannel.fetchPlayerExtraInfo(channel);
    }

}
