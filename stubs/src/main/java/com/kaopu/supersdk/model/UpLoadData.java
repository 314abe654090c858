/* Stand-in for the Kaopu super SDK's UpLoadData: a role report for KPSuperSDK.upLoadUserGameData. */
package com.kaopu.supersdk.model;

public class UpLoadData {
    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(int roleLevel) {
    }

    public void setServerID(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setVipLevel(String vipLevel) {
    }

    public void setGameRoleBalance(String balance) {
    }

    public void setRoleCTime(String roleCTime) {
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
    }

    public void setPower(long power) {
    }

    public void setGuildId(String guildId) {
    }

    public void setGuildName(String guildName) {
    }

    public void setGuildLevel(String guildLevel) {
    }

    public void setGuildLeader(String guildLeader) {
    }
}
