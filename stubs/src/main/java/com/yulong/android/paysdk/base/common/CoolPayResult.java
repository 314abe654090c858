/* Stand-in for the Coolpad pay SDK's pay result: status 0 is paid. */
package com.yulong.android.paysdk.base.common;

public class CoolPayResult {
    private final int resultStatus;

    public CoolPayResult(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getResultStatus() {
        return resultStatus;
    }
}
