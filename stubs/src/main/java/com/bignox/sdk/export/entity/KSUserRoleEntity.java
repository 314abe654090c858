/* Stand-in for the Nox (Yeshen) SDK's KSUserRoleEntity: the role a purchase is for. */
package com.bignox.sdk.export.entity;

public class KSUserRoleEntity {
    private String roleId, roleName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
