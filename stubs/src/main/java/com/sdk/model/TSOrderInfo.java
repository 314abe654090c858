/* Stand-in for the Squirrel (Songshu) game SDK's order: one charge for Squirrel.pay. */
package com.sdk.model;

public class TSOrderInfo {
    int amount;
    String areaCode;
    String areaName;
    String callBackData;
    String cpOrderNo;
    String itemCode;
    String itemDesc;
    String itemName;
    String orderRemark;
    String orderTitle;
    String roleCode;
    String roleName;
    int totalPrice;
    int unitPrice;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCallBackData(String callBackData) {
        this.callBackData = callBackData;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }
}
