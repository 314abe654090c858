/* Stand-in for the Xiaomi game-centre SDK's MiBuyInfo: one charge for MiAdc.pay. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    public String cpOrderId;

    public void setAmount(int amount) {
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
    }
}
