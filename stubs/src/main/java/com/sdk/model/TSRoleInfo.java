/* Stand-in for the Squirrel (Songshu) game SDK's role info (Squirrel.report). */
package com.sdk.model;

public class TSRoleInfo {
    String areaCode;
    String areaName;
    String goldValue;
    String partyChairman;
    String partyCode;
    String partyLevel;
    String partyName;
    String proCode;
    CharSequence proName;
    String roleCode;
    String roleCreateDate;
    String roleLevel;
    String roleName;
    CharSequence roleSex;
    String vipLevel;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setGoldValue(String goldValue) {
        this.goldValue = goldValue;
    }

    public void setPartyChairman(String partyChairman) {
        this.partyChairman = partyChairman;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public void setPartyLevel(String partyLevel) {
        this.partyLevel = partyLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setProName(CharSequence proName) {
        this.proName = proName;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setRoleCreateDate(String roleCreateDate) {
        this.roleCreateDate = roleCreateDate;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleSex(CharSequence roleSex) {
        this.roleSex = roleSex;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
