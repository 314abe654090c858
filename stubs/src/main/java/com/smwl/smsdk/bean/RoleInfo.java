/* Stand-in for the x7 (smwl) SDK's role report. */
package com.smwl.smsdk.bean;

/**
 * Every setter ignores its value, so this stub keeps no role report.
 */
public class RoleInfo {
    public void setGame_area(String v) {
    }

    public void setGame_area_id(String v) {
    }

    public void setGame_guid(String v) {
    }

    public void setGame_role_id(String v) {
    }

    public void setGame_role_name(String v) {
    }

    public void setRoleCE(String v) {
    }

    public void setRoleLevel(String v) {
    }

    public void setRoleRechargeAmount(String v) {
    }

    public void setRoleStage(String v) {
    }
}
