/* Stand-in for the Xiaomi ADC pay SDK's MiAdcError: a failed MiAdc.pay (the game does not look at why). */
package com.xiaomi.adc;

public class MiAdcError {
    MiAdcError(int code, String message) {
    }
}
