/*
 * Shares content through share plug-ins of type 2. With a plug-in id, the map goes straight to
 * that plug-in's share method. Without one, the number of share plug-ins decides: one is used
 * directly, none gives a failure result with code 1, and several open a popup built from the
 * type-2 plug-in config.
 */
package com.peltetra.framework.java;

import android.app.Activity;

import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;

import java.util.ArrayList;
import java.util.Map;

import unnamed.SharePopupManager;

/**
 * Share plug-ins (type 2): each has share(Map) and reports through ShareWrapper.onShareResult.
 */
public class RSDKShare extends PluginFacade {
    private static RSDKShare sInstance;

    private RSDKShare() {
        super(2);
    }

    public static synchronized RSDKShare getInstance() {
        if (sInstance == null) {
            sInstance = new RSDKShare();
        }
        return sInstance;
    }

    public void share(String pluginId, Map<String, String> shareInfo) {
        callTyped(pluginId, "share", new Class<?>[]{Map.class}, shareInfo);
    }

    /** One share plug-in shares directly; with several the player picks one in the share popup. */
    public void share(final Map<String, String> shareInfo) {
        ArrayList<String> pluginIds = getPluginId();
        if (pluginIds.size() == 1) {
            share(pluginIds.get(0), shareInfo);
        } else if (pluginIds.isEmpty()) {
            onResult(1, "no share plugin");
        } else {
            // The popup is UI, so it is posted to the main thread; shareInfo is final so that the
            // Runnable can capture it.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The plug-in context is cast to Activity here, so it must be an Activity
                    // whenever more than one share plug-in exists.
                    SharePopupManager.getInstance().show((Activity) PluginWrapper.getContext(), Wrapper.getPluginConf(2), shareInfo);
                }
            });
        }
    }
}
