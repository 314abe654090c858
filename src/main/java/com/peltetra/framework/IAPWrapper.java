package com.peltetra.framework;

import com.peltetra.framework.java.RSDKIAP;

/**
 * Where IAP plug-ins report: 0 paid, 1 failed, 2 cancelled, 5 init ok, 6 init failed.
 */
public class IAPWrapper {
    public static void onPayResult(Object plugin, int code, String msg) {
        RSDKIAP.getInstance().onResult(code, msg);
    }
}
