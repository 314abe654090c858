package com.peltetra.framework;

import com.peltetra.framework.java.RSDKPush;

/**
 * Where push plug-ins report: 0 a message, 1 the device token.
 */
public class PushWrapper {
    public static void onActionResult(Object plugin, int code, String msg) {
        RSDKPush.getInstance().onResult(code, msg);
    }
}
