/* Stand-in for the Kaopu super SDK's PayParams: one charge for KPSuperSDK.pay. */
package com.kaopu.supersdk.model.params;

public class PayParams {
    String gamename, gameserver, gameServerid, rolename, roleId, orderid, goodsId, customText;
    int amount, goodsCount;
    boolean customPrice;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public void setGameServerid(String gameServerid) {
        this.gameServerid = gameServerid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setCustomPrice(boolean customPrice) {
        this.customPrice = customPrice;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }
}
