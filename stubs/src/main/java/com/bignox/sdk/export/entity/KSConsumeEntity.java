/* Stand-in for the Nox (Yeshen) SDK's KSConsumeEntity: the purchase handed to noxConsume. */
package com.bignox.sdk.export.entity;

public class KSConsumeEntity {
    public void setGoodsTitle(String goodsTitle) {
    }

    public void setGoodsOrderId(String goodsOrderId) {
    }

    public void setGoodsDesc(String goodsDesc) {
    }

    public void setPrivateInfo(String privateInfo) {
    }

    public void setOrderCoin(long orderCoin) {
    }

    public void setNotifyUrl(String notifyUrl) {
    }
}
