/* Stand-in for the Shiyue game SDK's payment info: one charge for Syyx.payment. */
package com.shiyue.game.pay;

public class SjyxPaymentInfo {
    String accountId;
    String amount;
    String extraInfo;
    String notifyUrl;
    String productId;
    String roleid;
    String serverId;
    String subject;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
