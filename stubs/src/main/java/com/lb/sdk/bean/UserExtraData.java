/* Stand-in for the LB SDK's role report. */
package com.lb.sdk.bean;

public class UserExtraData {
    public void setDataType(int dataType) {
    }

    public void setUid(String uid) {
    }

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

    public void setMoneyNum(int moneyNum) {
    }

    public void setAttach(String attach) {
    }
}
