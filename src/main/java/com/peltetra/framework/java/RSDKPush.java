/*
 * Forwards push commands to push plug-ins of type 5: start, close, setting and deleting an alias,
 * and setting and deleting tags. Each method passes a null plug-in id to the inherited callTyped,
 * together with the exact parameter types of the plug-in method it means. Tag lists therefore go
 * as ArrayList, not as List. All of these methods are void, so any answer from a plug-in is not
 * returned to the caller.
 */
package com.peltetra.framework.java;

import java.util.ArrayList;

/**
 * Push plug-ins (type 5): every call goes to each push plug-in; they report through
 * PushWrapper.onActionResult (code 1 = the device token).
 */
public class RSDKPush extends PluginFacade {
    private static RSDKPush sInstance;

    private RSDKPush() {
        super(5);
    }

    public static synchronized RSDKPush getInstance() {
        if (sInstance == null) {
            sInstance = new RSDKPush();
        }
        return sInstance;
    }

    public void startPush() {
        callTyped(null, "startPush", new Class<?>[0]);
    }

    public void closePush() {
        callTyped(null, "closePush", new Class<?>[0]);
    }

    public void setAlias(String alias) {
        callTyped(null, "setAlias", new Class<?>[]{String.class}, alias);
    }

    public void delAlias(String alias) {
        callTyped(null, "delAlias", new Class<?>[]{String.class}, alias);
    }

    public void setTags(ArrayList<String> tags) {
        callTyped(null, "setTags", new Class<?>[]{ArrayList.class}, tags);
    }

    public void delTags(ArrayList<String> tags) {
        callTyped(null, "delTags", new Class<?>[]{ArrayList.class}, tags);
    }
}
