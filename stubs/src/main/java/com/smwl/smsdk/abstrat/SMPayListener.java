/* Stand-in for the X7 (smwl) SDK's SMPayListener: the result of SMPlatformManager.pay. */
package com.smwl.smsdk.abstrat;

public abstract class SMPayListener {
    public abstract void onPaySuccess(Object result);

    public abstract void onPayFailed(Object result);

    public abstract void onPayCancell(Object result);
}
