/* Stand-in for the TT game SDK's pay info: one charge for TTSDKV2.pay. */
package com.wett.cooperation.container.bean;

public class PayInfo {
    String body;
    long chargeDate;
    float cpFee;
    String cpTradeNo;
    String exInfo;
    String payMethod;
    String roleId;
    String roleName;
    int serverId;
    String serverName;
    String subject;
    String ts;

    public void setBody(String body) {
        this.body = body;
    }

    public void setChargeDate(long chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setCpFee(float cpFee) {
        this.cpFee = cpFee;
    }

    public void setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }
}
