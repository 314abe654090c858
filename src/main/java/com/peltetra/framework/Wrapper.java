/*
 * Turns one JSON asset into static settings that the rest of the framework reads through plain
 * getters. load() reads the whole asset into memory, decodes it as UTF-8, then builds new
 * developer-info and plug-in tables and swaps each into its field only once that table is
 * complete. Until load succeeds, the getters return empty tables, false flags and empty ids.
 * Plug-in entries are grouped by their index into TYPE_NAMES, so getPluginConf expects that index.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The RSDK config: the asset file named by the system property "rsdk.config" (default
 * rsdk_config.json), holding the plug-in lists per type, the developer info, the debug and toast
 * flags, the sub app id and the channel app id.
 */
public class Wrapper {
    private static final String TAG = "Wrapper";
    public static final String DEFAULT_CONFIG = "rsdk_config.json";
    /** Plug-in types, in the order of TYPE_NAMES: 0 user, 1 iap, 2 share, 3 social, 4 analytics, 5 push. */
    public static final String[] TYPE_NAMES = {"user", "iap", "share", "social", "analytics", "push"};

    /**
     * load replaces this table with a new one rather than clearing it, so a caller holding the old
     * table keeps the old values.
     */
    private static Hashtable<String, String> sDeveloperInfo = new Hashtable<String, String>();
    /**
     * Starts with one empty list per type, so getPluginConf(0) through getPluginConf(5) return
     * empty lists before any load; an index outside 0..5 throws IndexOutOfBoundsException.
     */
    private static List<List<Map<String, String>>> sPluginConf = emptyConf();
    private static boolean sDebugMode = false;
    private static boolean sToastMode = false;
    private static String sSubAppId = "";
    private static String sChannelAppId = "";

    /**
     * The list at index i collects the plug-ins listed under TYPE_NAMES[i], so both arrays must
     * keep the same length and order.
     */
    private static List<List<Map<String, String>>> emptyConf() {
        List<List<Map<String, String>>> conf = new ArrayList<List<Map<String, String>>>();
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            conf.add(new ArrayList<Map<String, String>>());
        }
        return conf;
    }

    /**
     * Reads the config file from the assets; each call reads it again.
     */
    public static synchronized void load(Context context) throws Exception {
        // A system property set before load picks another asset; otherwise DEFAULT_CONFIG is read.
        String name = System.getProperty("rsdk.config", DEFAULT_CONFIG);
        // A missing asset throws here, out of load, before any setting changes.
        InputStream in = context.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Malformed JSON throws JSONException here, still before any field changes.
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        // An absent key resets the setting to false or "" rather than keeping the value from an
        // earlier load.
        sDebugMode = json.optBoolean("debugMode", false);
        sToastMode = json.optBoolean("toastMode", false);
        sSubAppId = json.optString("subAppId", "");
        sChannelAppId = json.optString("channelAppId", "");
        Hashtable<String, String> developerInfo = new Hashtable<String, String>();
        JSONObject dev = json.optJSONObject("developerInfo");
        if (dev != null) {
            for (Iterator<String> keys = dev.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns any JSON value into text, so a number 12 is stored as "12".
                developerInfo.put(key, dev.optString(key));
            }
        }
        sDeveloperInfo = developerInfo;
        List<List<Map<String, String>>> conf = emptyConf();
        JSONObject plugins = json.optJSONObject("plugins");
        // Without a "plugins" object, every type gets an empty list. A type missing from that
        // object also gets an empty list.
        for (int type = 0; plugins != null && type < TYPE_NAMES.length; type++) {
            JSONArray list = plugins.optJSONArray(TYPE_NAMES[type]);
            for (int i = 0; list != null && i < list.length(); i++) {
                // An array element that is not an object throws here, leaving the flags, ids and
                // developer info already replaced but the plug-in lists unchanged.
                JSONObject item = list.getJSONObject(i);
                Map<String, String> entry = new HashMap<String, String>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    entry.put(key, item.optString(key));
                }
                conf.get(type).add(entry);
            }
        }
        // The new lists take effect only after every type has been parsed.
        sPluginConf = conf;
        Log.d(TAG, "config " + name + " loaded: " + json.optJSONObject("plugins"));
    }

    public static Hashtable<String, String> getDeveloperInfo() {
        return sDeveloperInfo;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    /**
     * The next load overwrites this with the config's debugMode.
     */
    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static boolean getToastMode() {
        return sToastMode;
    }

    /**
     * Entries of one type, each with pluginId, pluginName, pluginClassName and optional showName.
     */
    public static List<Map<String, String>> getPluginConf(int type) {
        // Returns the stored list itself, not a copy, so a caller's changes show in later calls.
        // type is the TYPE_NAMES index, such as 1 for iap.
        return sPluginConf.get(type);
    }

    public static String getSubAppId() {
        return sSubAppId;
    }

    public static String getChannelAppId() {
        return sChannelAppId;
    }
}
