/* Stand-in for the YinHu (Songshu YHSDK) game SDK's role report (YinHuUser.submitExtraData). */
package com.songshu.sdk;

public class UserExtraData {
    int dataType;
    String gameName;
    Integer moneyNum;
    String mroleCTime;
    String others;
    String roleGameName;
    String roleID;
    String roleLevel;
    String roleName;
    Integer serverID;
    String serverName;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMoneyNum(Integer moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setMroleCTime(String mroleCTime) {
        this.mroleCTime = mroleCTime;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(Integer serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
