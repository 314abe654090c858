/*
 * A plain holder for the role data given to setGameUserInfo. All seven fields are strings that
 * start null, level included, and the setters store values unchecked.
 */
package com.peltetra.framework.controller.info;

/**
 * The game's role data for setGameUserInfo.
 */
public class GameUserInfo {
    private String gameUserId;
    private String gameUserName;
    private String zoneID;
    private String zoneName;
    private String eventType;
    private String createTime;
    private String level;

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

    public String getZoneID() {
        return zoneID;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Joins all seven fields in declaration order; unset ones appear as "null", for example
        // "level=null".
        return "GameUserInfo{gameUserId=" + gameUserId + ", gameUserName=" + gameUserName + ", zoneID=" + zoneID + ", zoneName=" + zoneName + ", eventType=" + eventType + ", createTime=" + createTime + ", level=" + level + "}";
    }
}
