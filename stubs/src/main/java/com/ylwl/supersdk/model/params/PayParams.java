/* Stand-in for the YL (Youlong) super SDK's pay parameters: one charge for YLSuperSDK.pay. */
package com.ylwl.supersdk.model.params;

public class PayParams {
    int amount;
    String extra;
    String gameserver;
    String orderid;
    String productname;
    String rolename;
    String username;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
