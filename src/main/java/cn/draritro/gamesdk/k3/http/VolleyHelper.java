/*
 * Routes post, get and getRandomString to one shared VolleyRequest instance, whose log tag is set
 * once to "kkk_sdk" when the class is loaded.
 */
package cn.draritro.gamesdk.k3.http;

import android.content.Context;

import cn.draritro.gamesdk.base.http.VolleyRequest;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.log.LogMode;

import org.json.JSONObject;

public class VolleyHelper {

    /**
     * The value is copied into volleyRequest once, at class init, so assigning logTag later does
     * not change the tag that volleyRequest uses.
     */
    protected static String logTag = "kkk_sdk";
    private static VolleyRequest volleyRequest = new VolleyRequest();

    static {
        // Static initializers run in textual order, so volleyRequest already exists when this
        // block runs.
        volleyRequest.logTag = logTag;
    }

    /**
     * post 请求
     */
    public static void post(Context context, String url, JSONObject jsonObject,
                            final IRequestCallback callback, LogMode mode) {
        volleyRequest.post(context, url, jsonObject, callback, mode);
    }

    /**
     * get 请求
     */
    public static void get(Context context, String url, final IRequestCallback callback, LogMode mode) {
        volleyRequest.get(context, url, callback, mode);
    }


    public static String getRandomString(int len) {
        return volleyRequest.getRandomString(len);
    }
}
