package com.peltetra.framework;

import com.peltetra.framework.java.RSDKUser;

/**
 * Where user plug-ins report: action results (UserWrapper codes) and custom-function results.
 */
public class UserWrapper {
    private static String sCustomData = "";

    /**
     * Hands a user plug-in's result to the listener RSDKPlatform set on RSDKUser.
     */
    public static void onActionResult(Object plugin, int code, String msg) {
        RSDKUser.getInstance().onResult(code, msg);
    }

    /**
     * key = plug-in id + function name, as the async callStringFunction stored it.
     */
    public static void onCustomFunctionResult(Object plugin, String key, String msg) {
        RSDKUser.onCustomFunctionCallBack(key, msg);
    }

    public static void setCustomData(String customData) {
        sCustomData = customData;
    }

    /**
     * The custom data of the current login, for the plug-in to echo as custom_data.
     */
    public static String getCustomData() {
        return sCustomData;
    }
}
