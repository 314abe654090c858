/* Stand-in for the Qxyx common SDK's QxOrder: the order handed to QxSDK.pay. */
package com.qxyx.common.model;

public class QxOrder {
    public void setAmount(int amount) {
    }

    public void setRate(int rate) {
    }

    public void setCpOrderId(String cpOrderId) {
    }

    public void setProductId(String productId) {
    }

    public void setProductName(String productName) {
    }

    public void setCallBackInfo(String callBackInfo) {
    }

    public void setCallbackURL(String callbackURL) {
    }

    public void setChargeMount(String chargeMount) {
    }

    public void setLastMoney(String lastMoney) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setServerId(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setSociaty(String sociaty) {
    }

    public void setVipLevel(String vipLevel) {
    }
}
