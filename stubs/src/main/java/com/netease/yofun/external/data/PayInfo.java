/* Stand-in for the NetEase yofun (mumu) SDK's pay order. */
package com.netease.yofun.external.data;

public class PayInfo {
    public void setGameOrderId(String gameOrderId) {
    }

    public void setGoodsId(String goodsId) {
    }

    public void setGoodsName(String goodsName) {
    }

    public void setCurrency(String currency) {
    }

    public void setNotifyUrl(String notifyUrl) {
    }

    public void setReserved(String reserved) {
    }

    public void setGoodsCount(int goodsCount) {
    }

    public void setGoodsPrice(int goodsPrice) {
    }

    public void setOrderPrice(int orderPrice) {
    }

    public void setActualPrice(int actualPrice) {
    }
}
