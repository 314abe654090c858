package com.peltetra.framework;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The Application's hooks for the plug-ins. Each plug-in class of the config that declares
 * {@code public static void attachBaseContext(Application, Context)} or
 * {@code public static void onCreate(Application)} gets the call (there are no plug-in instances
 * yet at this point).
 */
public class MyApplication {
    private static final String TAG = "MyApplication";

    public static void attachBaseContext(Application application, Context base) {
        try {
            Wrapper.load(base);
        } catch (Exception e) {
            Log.e(TAG, "no RSDK config", e);
        }
        callPluginClasses("attachBaseContext", new Class<?>[]{Application.class, Context.class}, application, base);
    }

    public static void onCreate(Application application) {
        callPluginClasses("onCreate", new Class<?>[]{Application.class}, application);
    }

    private static void callPluginClasses(String name, Class<?>[] types, Object... args) {
        Set<String> classNames = new LinkedHashSet<String>();
        for (int type = 0; type < Wrapper.TYPE_NAMES.length; type++) {
            for (Map<String, String> conf : Wrapper.getPluginConf(type)) {
                String className = conf.get("pluginClassName");
                if (className == null) {
                    continue;
                }
                classNames.add(className.contains(".") ? className : "com.peltetra.framework." + className);
            }
        }
        for (String className : classNames) {
            try {
                Method method = Class.forName(className).getMethod(name, types);
                method.invoke(null, args);
            } catch (NoSuchMethodException | ClassNotFoundException e) {
                // this plug-in has no such hook
            } catch (Exception e) {
                Log.e(TAG, name + " failed in " + className, e);
            }
        }
    }
}
