/* Stand-in for the Shiguang game SDK's role report data (SGAPI.submitExtendData). */
package com.shiguang.game.sdk;

/**
 * Every setter ignores its value, and SGAPI.submitExtendData ignores the object anyway.
 */
public class SGUserExtraData {
    public void setDataType(int dataType) {
    }

    public void setExtension(String extension) {
    }

    public void setGender(String gender) {
    }

    public void setGuildId(String guildId) {
    }

    public void setGuildLeader(String guildLeader) {
    }

    public void setGuildLevel(String guildLevel) {
    }

    public void setGuildName(String guildName) {
    }

    public void setMoneyNum(String moneyNum) {
    }

    public void setPower(long power) {
    }

    public void setProfession(String profession) {
    }

    public void setProfessionid(int professionid) {
    }

    public void setProfessionroleid(int professionroleid) {
    }

    public void setProfessionrolename(String professionrolename) {
    }

    public void setRoleCreateTime(long roleCreateTime) {
    }

    public void setRoleID(String roleID) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerID(String serverID) {
    }

    public void setServerName(String serverName) {
    }

    public void setVip(int vip) {
    }
}
