/* Stand-in for the Qxyx common SDK's QxRoleData: the role handed to QxSDK's role reports. */
package com.qxyx.common.model;

public class QxRoleData {
    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setRoleCTime(String roleCTime) {
    }

    public void setServceId(String servceId) {
    }

    public void setServceName(String servceName) {
    }

    public void setUserMoney(String userMoney) {
    }

    public void setVipLevel(String vipLevel) {
    }
}
