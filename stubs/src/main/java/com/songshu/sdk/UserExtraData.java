/* Stand-in for the YinHu (Songshu YHSDK) game SDK's role report (YinHuUser.submitExtraData). */
package com.songshu.sdk;

public class UserExtraData {
    public void setDataType(int dataType) {
    }

    public void setGameName(String gameName) {
    }

    public void setMoneyNum(Integer moneyNum) {
    }

    public void setMroleCTime(String mroleCTime) {
    }

    public void setOthers(String others) {
    }

    public void setRoleGameName(String roleGameName) {
    }

    public void setRoleID(String roleID) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerID(Integer serverID) {
    }

    public void setServerName(String serverName) {
    }
}
