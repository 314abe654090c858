/* Stand-in for the YL (Youlong) super SDK's pay parameters: one charge for YLSuperSDK.pay. */
package com.ylwl.supersdk.model.params;

public class PayParams {
    public void setAmount(int amount) {
    }

    public void setExtra(String extra) {
    }

    public void setGameserver(String gameserver) {
    }

    public void setOrderid(String orderid) {
    }

    public void setProductname(String productname) {
    }

    public void setRolename(String rolename) {
    }

    public void setUsername(String username) {
    }
}
