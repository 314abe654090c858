/* Stand-in for the OPPO game-centre SDK's PayInfo: one charge handed to GameCenterSDK.doPay. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    public final String orderId;
    final String attach;
    final int amount;
    String productName, productDesc, callbackUrl;

    public PayInfo(String orderId, String attach, int amount) {
        this.orderId = orderId;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
