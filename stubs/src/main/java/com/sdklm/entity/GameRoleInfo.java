/* Stand-in for the ShouMeng game SDK's role info (ShouMengSDKManager.sdkRoleInfo). */
package com.sdklm.entity;

public class GameRoleInfo {
    public void setCreationTime(String creationTime) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerId(String serverId) {
    }
}
