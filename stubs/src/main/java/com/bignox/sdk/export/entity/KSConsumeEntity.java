/* Stand-in for the Nox (Yeshen) SDK's KSConsumeEntity: the purchase handed to noxConsume. */
package com.bignox.sdk.export.entity;

public class KSConsumeEntity {
    private String goodsTitle, goodsOrderId, goodsDesc, privateInfo, notifyUrl;
    private long orderCoin;

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    public void setOrderCoin(long orderCoin) {
        this.orderCoin = orderCoin;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
