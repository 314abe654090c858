/* Stand-in for the YinHu (Songshu YHSDK) game SDK's pay parameters: one charge for YinHuPay.pay. */
package com.songshu.sdk;

public class YHPayParams {
    public void setBuyNum(int buyNum) {
    }

    public void setCoinNum(int coinNum) {
    }

    public void setExtension(String extension) {
    }

    public void setPrice(int price) {
    }

    public void setProductDesc(String productDesc) {
    }

    public void setProductId(String productId) {
    }

    public void setProductName(String productName) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleLevel(Integer roleLevel) {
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
