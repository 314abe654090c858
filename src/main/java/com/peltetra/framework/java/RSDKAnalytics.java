/*
 * Sends analytics events to one named plug-in of type 4 through the inherited callTyped. The
 * String and Map parameter types passed with the call fix which plug-in method takes the event.
 * One lazily made instance serves every caller.
 */
package com.peltetra.framework.java;

import java.util.Map;

/**
 * Analytics plug-ins (type 4): each has logEvent(String event, Map params).
 */
public class RSDKAnalytics extends PluginFacade {
    private static RSDKAnalytics sInstance;

    private RSDKAnalytics() {
        super(4);
    }

    public static synchronized RSDKAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new RSDKAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String pluginId, String event, Map<String, String> params) {
        callTyped(pluginId, "logEvent", new Class<?>[]{String.class, Map.class}, event, params);
    }
}
