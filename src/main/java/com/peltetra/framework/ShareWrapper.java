package com.peltetra.framework;

import com.peltetra.framework.java.RSDKShare;

/**
 * Where share plug-ins report: 0 init ok, 23 shared, 1 failed.
 */
public class ShareWrapper {
    public static void onShareResult(Object plugin, int code, String msg) {
        RSDKShare.getInstance().onResult(code, msg);
    }
}
