/*
 * Holds the role that opens customer service. level is an int that defaults to 0 when never set.
 * The string fields stay null until set.
 */
package com.peltetra.framework.controller.info;

/**
 * The role that opens customer service.
 */
public class CustomerServiceInfo {
    private String gameUserId;
    private String gameUserName;
    private String zoneId;
    private int level;

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null", for example "gameUserId=null", and level
        // prints as 0.
        return "CustomerServiceInfo{gameUserId=" + gameUserId + ", gameUserName=" + gameUserName + ", zoneId=" + zoneId + ", level=" + level + "}";
    }
}
