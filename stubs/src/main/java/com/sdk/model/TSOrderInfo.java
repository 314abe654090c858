/* Stand-in for the Squirrel (Songshu) game SDK's order: one charge for Squirrel.pay. */
package com.sdk.model;

/**
 * Only the order number is kept, for getCpOrderNo; every other setter drops its value.
 */
public class TSOrderInfo {
    String cpOrderNo;

    public void setAmount(int amount) {
    }

    public void setAreaCode(String areaCode) {
    }

    public void setAreaName(String areaName) {
    }

    public void setCallBackData(String callBackData) {
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public void setItemCode(String itemCode) {
    }

    public void setItemDesc(String itemDesc) {
    }

    public void setItemName(String itemName) {
    }

    public void setOrderRemark(String orderRemark) {
    }

    public void setOrderTitle(String orderTitle) {
    }

    public void setRoleCode(String roleCode) {
    }

    public void setRoleName(String roleName) {
    }

    public void setTotalPrice(int totalPrice) {
    }

    public void setUnitPrice(int unitPrice) {
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }
}
