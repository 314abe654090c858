/* Stand-in for the TT game SDK's pay info: one charge for TTSDKV2.pay. */
package com.wett.cooperation.container.bean;

/**
 * Only the trade number is kept; TT's PayInfo keeps every field set.
 */
public class PayInfo {
    String cpTradeNo;

    public void setBody(String body) {
    }

    public void setChargeDate(long chargeDate) {
    }

    public void setCpFee(float cpFee) {
    }

    public void setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
    }

    public void setExInfo(String exInfo) {
    }

    public void setPayMethod(String payMethod) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerId(int serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setSubject(String subject) {
    }

    public void setTs(String ts) {
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }
}
