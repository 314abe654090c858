/* Stand-in for the X7 (smwl) SDK's RoleInfo: the role handed to smAfterChooseRoleSendInfo. */
package com.smwl.smsdk.bean;

public class RoleInfo {
    private String game_area, game_area_id, game_guid, game_role_id, game_role_name, roleLevel, roleCE, roleStage,
            roleRechargeAmount;

    public void setGame_area(String game_area) {
        this.game_area = game_area;
    }

    public void setGame_area_id(String game_area_id) {
        this.game_area_id = game_area_id;
    }

    public void setGame_guid(String game_guid) {
        this.game_guid = game_guid;
    }

    public void setGame_role_id(String game_role_id) {
        this.game_role_id = game_role_id;
    }

    public void setGame_role_name(String game_role_name) {
        this.game_role_name = game_role_name;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCE(String roleCE) {
        this.roleCE = roleCE;
    }

    public void setRoleStage(String roleStage) {
        this.roleStage = roleStage;
    }

    public void setRoleRechargeAmount(String roleRechargeAmount) {
        this.roleRechargeAmount = roleRechargeAmount;
    }
}
