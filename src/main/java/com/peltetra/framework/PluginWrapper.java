package com.peltetra.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.peltetra.framework.controller.info.ProductInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the plug-ins: creates each one the config lists (public constructor taking a Context; a
 * class name without a package is taken from com.peltetra.framework; a class listed under several
 * types is created once), keeps them per type by plug-in id, hands the activity's lifecycle to every
 * plug-in that has the method, and runs work on the main thread.
 */
public class PluginWrapper {
    private static final String TAG = "PluginWrapper";
    private static final String DEFAULT_PACKAGE = "com.peltetra.framework.";

    public static LoadPluginCallback loadPluginCallback;
    /** The order being paid, for the RSDK's own pay analytics. */
    public static ProductInfo payAnalyticsInfo;

    private static Context sContext;
    private static Handler sMainHandler;
    private static final List<Map<String, Object>> sPlugins = new ArrayList<Map<String, Object>>();
    private static final Map<String, Object> sInstances = new LinkedHashMap<String, Object>();
    private static final List<Exception> sLoadExceptions = new ArrayList<Exception>();

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Creates the plug-ins of Wrapper's config (a config error counts as a load exception), then tells loadPluginCallback that loading ended.
     */
    public static void loadPlugins(Exception configError) {
        release();
        if (configError != null) {
            sLoadExceptions.add(configError);
        }
        for (int type = 0; type < Wrapper.TYPE_NAMES.length; type++) {
            Map<String, Object> byId = new LinkedHashMap<String, Object>();
            sPlugins.add(byId);
            for (Map<String, String> conf : Wrapper.getPluginConf(type)) {
                String className = conf.get("pluginClassName");
                if (className != null && !className.contains(".")) {
                    className = DEFAULT_PACKAGE + className;
                }
                try {
                    Object plugin = sInstances.get(className);
                    if (plugin == null) {
                        plugin = Class.forName(className).getConstructor(Context.class).newInstance(sContext);
                        sInstances.put(className, plugin);
                    }
                    byId.put(conf.get("pluginId"), plugin);
                } catch (Exception e) {
                    Log.e(TAG, "cannot load plugin " + className, e);
                    sLoadExceptions.add(e);
                }
            }
        }
        if (loadPluginCallback != null) {
            loadPluginCallback.loadEnd();
        }
    }

    /** Drops every plug-in, so that the next load creates them anew. */
    public static void release() {
        sPlugins.clear();
        sInstances.clear();
        sLoadExceptions.clear();
    }

    /** A new list of the plug-in ids of one type, in config order. */
    public static ArrayList<String> getPluginIdList(int type) {
        return type < sPlugins.size() ? new ArrayList<String>(sPlugins.get(type).keySet()) : new ArrayList<String>();
    }

    public static Object getPlugin(int type, String pluginId) {
        return type < sPlugins.size() && pluginId != null ? sPlugins.get(type).get(pluginId) : null;
    }

    public static Collection<Exception> getLoadPluginExceptions() {
        return sLoadExceptions;
    }

    public static String getInitExceptionMsg() {
        StringBuilder msg = new StringBuilder();
        for (Exception e : sLoadExceptions) {
            msg.append(msg.length() == 0 ? "" : "; ").append(e);
        }
        return msg.toString();
    }

    /** Runs now on the main thread, or posts to it from any other thread. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            postOnMainThread(runnable);
        }
    }

    /** Always posts, so the runnable runs after the current main-thread work. */
    public static void postOnMainThread(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    /** Calls the method on every plug-in instance that has it. */
    private static void callAll(String name, Class<?>[] types, Object... args) {
        for (Object plugin : new ArrayList<Object>(sInstances.values())) {
            Method method;
            try {
                method = plugin.getClass().getMethod(name, types);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                method.invoke(plugin, args);
            } catch (Exception e) {
                Log.e(TAG, name + " failed in " + plugin.getClass().getName(), e);
            }
        }
    }

    public static void onCreate(Bundle savedInstanceState) {
        callAll("onCreate", new Class<?>[]{Bundle.class}, savedInstanceState);
    }

    public static void onStart() {
        callAll("onStart", new Class<?>[0]);
    }

    public static void onResume() {
        callAll("onResume", new Class<?>[0]);
    }

    public static void onPause() {
        callAll("onPause", new Class<?>[0]);
    }

    public static void onStop() {
        callAll("onStop", new Class<?>[0]);
    }

    public static void onRestart() {
        callAll("onRestart", new Class<?>[0]);
    }

    public static void onDestroy() {
        callAll("onDestroy", new Class<?>[0]);
    }

    public static void onNewIntent(Intent intent) {
        callAll("onNewIntent", new Class<?>[]{Intent.class}, intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callAll("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        callAll("onRequestPermissionsResult", new Class<?>[]{int.class, String[].class, int[].class}, requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        callAll("onWindowFocusChanged", new Class<?>[]{boolean.class}, hasFocus);
    }
}
