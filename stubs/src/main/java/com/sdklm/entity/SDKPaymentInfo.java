/* Stand-in for the ShouMeng game SDK's payment info: one charge for ShouMengSDKManager.sdkPay. */
package com.sdklm.entity;

public class SDKPaymentInfo {
    String cpOrderId;
    String extStr;
    String gameGold;
    int money;
    int payType;
    String productName;
    int rate;
    String roleId;
    String roleName;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
