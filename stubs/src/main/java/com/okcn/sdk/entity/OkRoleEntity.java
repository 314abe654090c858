/* Stand-in for the OKCN (keyirh) SDK's role report. */
package com.okcn.sdk.entity;

public class OkRoleEntity {
    public void setUserId(String userId) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setVipLevel(String vipLevel) {
    }

    public void setServerId(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setBalance(String balance) {
    }

    public void setCurrency(String currency) {
    }

    public void setPower(String power) {
    }

    public void setRoleCreateTime(String roleCreateTime) {
    }
}
