/* Stand-in for the HMS games player's real-name facts. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final boolean realName;
    private final boolean adult;
    private final int playerDuration;

    public PlayerExtraInfo(String playerId, boolean realName, boolean adult, int playerDuration) {
        this.playerId = playerId;
        this.realName = realName;
        this.adult = adult;
        this.playerDuration = playerDuration;
    }

    public boolean getIsRealName() {
        return realName;
    }

    public boolean getIsAdult() {
        return adult;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
