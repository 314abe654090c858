package com.peltetra.framework.java;

import android.content.Context;

import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;

/**
 * The plug-in system: reads the config and loads the plug-ins it lists.
 */
public class RSDK {
    private static RSDK sInstance;

    public static synchronized RSDK getInstance() {
        if (sInstance == null) {
            sInstance = new RSDK();
        }
        return sInstance;
    }

    /**
     * Loads config and plug-ins; PluginWrapper.loadPluginCallback hears when loading has ended.
     * A config that cannot be read counts as a load exception.
     */
    public void initPluginSystem(Context context, String appKey, String appSecret, String privateKey, String ext) {
        PluginWrapper.init(context);
        Exception configError = null;
        try {
            Wrapper.load(context);
        } catch (Exception e) {
            configError = e;
        }
        PluginWrapper.loadPlugins(configError);
    }

    public void release() {
        PluginWrapper.release();
    }

    public void setDebug(boolean debug) {
        Wrapper.setDebugMode(debug);
    }

    public static String getSubAppId() {
        return Wrapper.getSubAppId();
    }

    public static String getChannelAppId() {
        return Wrapper.getChannelAppId();
    }
}
