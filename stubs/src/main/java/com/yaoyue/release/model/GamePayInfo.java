/* Stand-in for the YXF (Yaoyue) release SDK's pay info: one charge for YYReleaseSDK.doPay. */
package com.yaoyue.release.model;

public class GamePayInfo {
    String cpOrderId;
    String extInfo;
    String money;
    String notifyUrl;
    int productCount;
    String productId;
    String productName;
    String sign;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }
}
