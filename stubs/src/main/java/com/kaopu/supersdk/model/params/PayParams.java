/* Stand-in for the Kaopu super SDK's PayParams: one charge for KPSuperSDK.pay. */
package com.kaopu.supersdk.model.params;

public class PayParams {
    public void setAmount(int amount) {
    }

    public void setGamename(String gamename) {
    }

    public void setGameserver(String gameserver) {
    }

    public void setGameServerid(String gameServerid) {
    }

    public void setRolename(String rolename) {
    }

    public void setRoleId(String roleId) {
    }

    public void setOrderid(String orderid) {
    }

    public void setGoodsId(String goodsId) {
    }

    public void setGoodsCount(int goodsCount) {
    }

    public void setCustomPrice(boolean customPrice) {
    }

    public void setCustomText(String customText) {
    }
}
