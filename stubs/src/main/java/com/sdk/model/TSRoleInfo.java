/* Stand-in for the Squirrel (Songshu) game SDK's role info (Squirrel.report). */
package com.sdk.model;

/**
 * Every setter ignores its value, so this stub keeps no role data.
 */
public class TSRoleInfo {
    public void setAreaCode(String areaCode) {
    }

    public void setAreaName(String areaName) {
    }

    public void setGoldValue(String goldValue) {
    }

    public void setPartyChairman(String partyChairman) {
    }

    public void setPartyCode(String partyCode) {
    }

    public void setPartyLevel(String partyLevel) {
    }

    public void setPartyName(String partyName) {
    }

    public void setProCode(String proCode) {
    }

    public void setProName(CharSequence proName) {
    }

    public void setRoleCode(String roleCode) {
    }

    public void setRoleCreateDate(String roleCreateDate) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleSex(CharSequence roleSex) {
    }

    public void setVipLevel(String vipLevel) {
    }
}
