/* Stand-in for the x7 (smwl) SDK's role report. */
package com.smwl.smsdk.bean;

public class RoleInfo {
    String gameArea, gameAreaId, gameGuid, gameRoleId, gameRoleName, roleCE, roleLevel, roleRechargeAmount, roleStage;

    public void setGame_area(String v) {
        gameArea = v;
    }

    public void setGame_area_id(String v) {
        gameAreaId = v;
    }

    public void setGame_guid(String v) {
        gameGuid = v;
    }

    public void setGame_role_id(String v) {
        gameRoleId = v;
    }

    public void setGame_role_name(String v) {
        gameRoleName = v;
    }

    public void setRoleCE(String v) {
        roleCE = v;
    }

    public void setRoleLevel(String v) {
        roleLevel = v;
    }

    public void setRoleRechargeAmount(String v) {
        roleRechargeAmount = v;
    }

    public void setRoleStage(String v) {
        roleStage = v;
    }
}
