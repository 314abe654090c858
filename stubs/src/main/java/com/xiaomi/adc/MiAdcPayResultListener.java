/* Stand-in for the Xiaomi ADC pay SDK's MiAdcPayResultListener: the result of MiAdc.pay. */
package com.xiaomi.adc;

public interface MiAdcPayResultListener {
    void onPaySucceed(String cpOrderId);

    void onPayFailed(MiAdcError error);
}
