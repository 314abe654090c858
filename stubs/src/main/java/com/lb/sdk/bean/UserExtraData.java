/* Stand-in for the LB SDK's role report. */
package com.lb.sdk.bean;

public class UserExtraData {
    private int dataType;
    private String uid;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private int moneyNum;
    private String attach;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
