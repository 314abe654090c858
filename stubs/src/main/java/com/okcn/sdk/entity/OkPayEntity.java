/* Stand-in for the OKCN (keyirh) SDK's pay order. */
package com.okcn.sdk.entity;

public class OkPayEntity {
    private String uid;
    private String productId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String currency;
    private String gamecno;
    private String channel;
    private String extraData;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "OkPayEntity{" + "uid=" + uid + ", " + "productId=" + productId + ", " + "roleId=" + roleId + ", " + "roleName=" + roleName + ", " + "roleLevel=" + roleLevel + ", " + "vipLevel=" + vipLevel + ", " + "serverId=" + serverId + ", " + "serverName=" + serverName + ", " + "balance=" + balance + ", " + "currency=" + currency + ", " + "gamecno=" + gamecno + ", " + "channel=" + channel + ", " + "extraData=" + extraData + "}";
    }
}
