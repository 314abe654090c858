/* Stand-in for the HMS games player: its id, name and access token. */
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String displayName;
    private final String accessToken;

    public Player(String playerId, String displayName, String accessToken) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.accessToken = accessToken;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
