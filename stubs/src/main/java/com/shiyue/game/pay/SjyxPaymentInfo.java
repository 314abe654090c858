/* Stand-in for the Shiyue game SDK's payment info: one charge for Syyx.payment. */
package com.shiyue.game.pay;

public class SjyxPaymentInfo {
    public void setAccountId(String accountId) {
    }

    public void setAmount(String amount) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setNotifyUrl(String notifyUrl) {
    }

    public void setProductId(String productId) {
    }

    public void setRoleid(String roleid) {
    }

    public void setServerId(String serverId) {
    }

    public void setSubject(String subject) {
    }
}
