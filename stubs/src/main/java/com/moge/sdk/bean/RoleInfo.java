/* Stand-in for the Moge (leyou) SDK's role report. */
package com.moge.sdk.bean;

public class RoleInfo {
    public void setRoleID(String roleID) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setServerID(String serverID) {
    }

    public void setServerName(String serverName) {
    }

    public void setVipLevel(String vipLevel) {
    }

    public void setPartyName(String partyName) {
    }

    public void setRoleBalance(String roleBalance) {
    }

    public void setRoleCreateTime(String roleCreateTime) {
    }

    public void setCreateRole(boolean createRole) {
    }
}
