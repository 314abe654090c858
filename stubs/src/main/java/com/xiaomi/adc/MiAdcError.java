/* Stand-in for the Xiaomi ADC pay SDK's MiAdcError: why a MiAdc.pay failed. */
package com.xiaomi.adc;

public class MiAdcError {
    public final int code;
    public final String message;

    MiAdcError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
