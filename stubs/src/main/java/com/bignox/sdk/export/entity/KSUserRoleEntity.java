/* Stand-in for the Nox (Yeshen) SDK's KSUserRoleEntity: the role a purchase is for. */
package com.bignox.sdk.export.entity;

public class KSUserRoleEntity {
    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }
}
