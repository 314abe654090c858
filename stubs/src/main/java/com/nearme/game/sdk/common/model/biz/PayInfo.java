/* Stand-in for the OPPO game-centre SDK's PayInfo: one charge handed to GameCenterSDK.doPay. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    public final String orderId;

    public PayInfo(String orderId, String attach, int amount) {
        this.orderId = orderId;
    }

    public void setProductName(String productName) {
    }

    public void setProductDesc(String productDesc) {
    }

    public void setCallbackUrl(String callbackUrl) {
    }
}
