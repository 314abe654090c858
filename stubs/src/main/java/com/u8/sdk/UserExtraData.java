/* Stand-in for the U8 SDK's UserExtraData: the role data handed to U8Platform.submitExtraData. */
package com.u8.sdk;

/**
 * Setters drop their values here; U8's UserExtraData keeps them for submission.
 */
public class UserExtraData {
    public void setDataType(int dataType) {
    }

    public void setServerID(int serverID) {
    }

    public void setServerName(String serverName) {
    }

    public void setRoleID(String roleID) {
    }

    public void setRoleName(String roleName) {
    }

    public void setPartyName(String partyName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setVip(String vip) {
    }

    public void setMoneyNum(int moneyNum) {
    }

    public void setRoleCreateTime(long roleCreateTime) {
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
    }
}
