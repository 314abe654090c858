/* Stand-in for the YXF (Yaoyue) release SDK's pay info: one charge for YYReleaseSDK.doPay. */
package com.yaoyue.release.model;

public class GamePayInfo {
    String cpOrderId;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtInfo(String extInfo) {
    }

    public void setMoney(String money) {
    }

    public void setNotifyUrl(String notifyUrl) {
    }

    public void setProductCount(int productCount) {
    }

    public void setProductId(String productId) {
    }

    public void setProductName(String productName) {
    }

    public void setSign(String sign) {
    }

    public String getCpOrderId() {
        return cpOrderId;
    }
}
