/* Stand-in for the XMGame SDK's role report (XMGamePlatform.submitExtraData). */
package com.xmgame.sdk;

public class UserExtraData {
    public void setDataType(int dataType) {
    }

    public void setMoneyNum(int moneyNum) {
    }

    public void setRoleCreateTime(long roleCreateTime) {
    }

    public void setRoleID(String roleID) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerID(int serverID) {
    }

    public void setServerName(String serverName) {
    }
}
