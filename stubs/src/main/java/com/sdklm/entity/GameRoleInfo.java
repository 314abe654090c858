/* Stand-in for the ShouMeng game SDK's role info (ShouMengSDKManager.sdkRoleInfo). */
package com.sdklm.entity;

public class GameRoleInfo {
    String creationTime;
    String roleName;
    String serverId;

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
