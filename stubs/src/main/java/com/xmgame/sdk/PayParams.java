/* Stand-in for the XMGame SDK's pay parameters: one charge for XMGamePlatform.pay. */
package com.xmgame.sdk;

public class PayParams {
    public void setBuyNum(int buyNum) {
    }

    public void setCoinNum(int coinNum) {
    }

    public void setCurrencyType(String currencyType) {
    }

    public void setExtension(String extension) {
    }

    public void setGameOrderId(String gameOrderId) {
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
    }

    public void setPrice(double price) {
    }

    public void setProductDesc(String productDesc) {
    }

    public void setProductId(String productId) {
    }

    public void setProductName(String productName) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleLevel(int roleLevel) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerId(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setVip(String vip) {
    }
}
