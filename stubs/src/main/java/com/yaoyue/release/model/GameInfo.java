/* Stand-in for the YXF (Yaoyue) release SDK's game/role info. */
package com.yaoyue.release.model;

public class GameInfo {
    public void setRoleId(String roleId) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerId(String serverId) {
    }

    public void setVipLevel(String vipLevel) {
    }

    public void setZoneId(String zoneId) {
    }

    public void setZoneName(String zoneName) {
    }
}
