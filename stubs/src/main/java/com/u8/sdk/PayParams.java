/* Stand-in for the U8 SDK's PayParams: the order handed to U8Platform.pay. */
package com.u8.sdk;

/**
 * Setters drop their values here; U8's PayParams keeps them for the payment.
 */
public class PayParams {
    public void setProductId(String productId) {
    }

    public void setProductName(String productName) {
    }

    public void setProductDesc(String productDesc) {
    }

    public void setPrice(int price) {
    }

    public void setCoinNum(int coinNum) {
    }

    public void setBuyNum(int buyNum) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(int roleLevel) {
    }

    public void setServerId(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setVip(String vip) {
    }

    public void setExtension(String extension) {
    }
}
