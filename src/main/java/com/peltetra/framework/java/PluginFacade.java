package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceUser;
import com.peltetra.framework.PluginWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the facades of all plug-in types share: the plug-ins of one type by id, functions called by
 * name through reflection, the type's result listener, and the listeners of async custom functions
 * (kept under plug-in id + function name until the plug-in answers).
 */
public abstract class PluginFacade {
    private static final String TAG = "PluginFacade";
    private static final Map<String, RSDKCustomFunctionListener> sPending = new HashMap<String, RSDKCustomFunctionListener>();

    private final int mType;
    private RSDKListener mListener;

    protected PluginFacade(int type) {
        mType = type;
    }

    public void setListener(RSDKListener listener) {
        mListener = listener;
    }

    /** A plug-in's result, handed to the listener RSDKPlatform set. */
    public void onResult(int code, String msg) {
        if (mListener != null) {
            mListener.onCallBack(code, msg);
        } else {
            Log.w(TAG, "no listener for type " + mType + " result " + code + " " + msg);
        }
    }

    public ArrayList<String> getPluginId() {
        return PluginWrapper.getPluginIdList(mType);
    }

    protected Object getPlugin(String pluginId) {
        return PluginWrapper.getPlugin(mType, pluginId);
    }

    public boolean isFunctionSupported(String pluginId, String functionName) {
        Object plugin = getPlugin(pluginId);
        if (plugin instanceof InterfaceUser) {
            return ((InterfaceUser) plugin).isSupportFunction(functionName);
        }
        if (plugin != null) {
            for (Method method : plugin.getClass().getMethods()) {
                if (method.getName().equals(functionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void callFunction(String pluginId, String functionName) {
        invoke(pluginId, functionName, null);
    }

    public void callFunction(String pluginId, String functionName, RSDKParam param) {
        invoke(pluginId, functionName, param);
    }

    public String callStringFunction(String pluginId, String functionName) {
        Object result = invoke(pluginId, functionName, null);
        return result == null ? null : result.toString();
    }

    public String callStringFunction(String pluginId, String functionName, RSDKParam param) {
        Object result = invoke(pluginId, functionName, param);
        return result == null ? null : result.toString();
    }

    public void callStringFunction(String pluginId, String functionName, RSDKCustomFunctionListener listener) {
        callStringFunction(pluginId, functionName, listener, null);
    }

    /**
     * Async call: the listener gets the plug-in's later answer (RSDKUser.onCustomFunctionCallBack
     * with key pluginId + functionName), or at once the function's return value if it returns
     * one, or "" if the plug-in has no such function.
     */
    public void callStringFunction(String pluginId, String functionName, RSDKCustomFunctionListener listener, RSDKParam param) {
        String key = pluginId + functionName;
        Object plugin = getPlugin(pluginId);
        Method method = plugin == null ? null : findMethod(plugin, functionName, param);
        if (method == null) {
            Log.e(TAG, "plugin " + pluginId + " has no function " + functionName);
            listener.onCallBack("");
            return;
        }
        synchronized (sPending) {
            sPending.put(key, listener);
        }
        Object result;
        try {
            result = invokeMethod(plugin, method, param);
        } catch (Exception e) {
            Log.e(TAG, functionName + " failed", e);
            onCustomFunctionCallBack(key, "");
            return;
        }
        if (method.getReturnType() != void.class) {
            onCustomFunctionCallBack(key, result == null ? "" : result.toString());
        }
    }

    private static Object invokeMethod(Object plugin, Method method, RSDKParam param) throws Exception {
        if (method.getParameterTypes().length == 0) {
            return method.invoke(plugin);
        }
        Object value = param.getValue();
        if (method.getParameterTypes()[0] == JSONObject.class) {
            value = new JSONObject((String) value);
        }
        return method.invoke(plugin, value);
    }

    /** Delivers an async custom function's answer to the listener waiting under key. */
    public static void onCustomFunctionCallBack(String key, String result) {
        RSDKCustomFunctionListener listener;
        synchronized (sPending) {
            listener = sPending.remove(key);
        }
        if (listener != null) {
            listener.onCallBack(result);
        } else {
            Log.w(TAG, "no one waits for " + key);
        }
    }

    /** Calls the function on one plug-in; null if it has none. */
    protected Object invoke(String pluginId, String functionName, RSDKParam param) {
        Object plugin = getPlugin(pluginId);
        if (plugin == null) {
            Log.e(TAG, "no plugin " + pluginId + " of type " + mType);
            return null;
        }
        return invoke(plugin, functionName, param);
    }

    protected static Object invoke(Object plugin, String functionName, RSDKParam param) {
        Method method = findMethod(plugin, functionName, param);
        if (method == null) {
            Log.e(TAG, plugin.getClass().getName() + " has no function " + functionName);
            return null;
        }
        try {
            return invokeMethod(plugin, method, param);
        } catch (Exception e) {
            Log.e(TAG, functionName + " failed", e);
            return null;
        }
    }

    /**
     * The public method of that name taking the param's type (none for no param; String or
     * JSONObject for a String; int for an int). With param null any method of the name matches.
     */
    protected static Method findMethod(Object plugin, String functionName, RSDKParam param) {
        for (Method method : plugin.getClass().getMethods()) {
            if (!method.getName().equals(functionName)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (param == null) {
                if (types.length == 0) {
                    return method;
                }
                continue;
            }
            if (types.length != 1) {
                continue;
            }
            Object value = param.getValue();
            if (value instanceof String && (types[0] == String.class || types[0] == JSONObject.class)
                    || value instanceof Integer && (types[0] == int.class || types[0] == Integer.class)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Calls functionName(types) on one plug-in, or on each plug-in of this type that has it when
     * pluginId is null; returns the last result.
     */
    protected Object callTyped(String pluginId, String functionName, Class<?>[] types, Object... args) {
        Object result = null;
        for (String id : pluginId == null ? getPluginId() : java.util.Collections.singletonList(pluginId)) {
            Object plugin = getPlugin(id);
            if (plugin == null) {
                Log.e(TAG, "no plugin " + id + " of type " + mType);
                continue;
            }
            try {
                result = plugin.getClass().getMethod(functionName, types).invoke(plugin, args);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, id + " has no function " + functionName);
            } catch (Exception e) {
                Log.e(TAG, functionName + " failed", e);
            }
        }
        return result;
    }
}
