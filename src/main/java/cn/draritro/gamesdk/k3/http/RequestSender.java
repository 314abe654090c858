/*
 * Thin wrapper over K3NetworkHelper: every POST carries a fixed header map with os, version and
 * the caller's package name, and GETs send no headers.
 */
package cn.draritro.gamesdk.k3.http;

import android.content.Context;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.network.K3NetworkHelper;
import cn.draritro.component.tools.network.volley.K3RequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class RequestSender {

    public static void postRequest(Context context, String url, JSONObject body, K3RequestCallback handler, K3LogMode logMode) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("os", "1");
        headers.put("version", "10.4.4");
        // The package name is read from the given context, so the context must not be null.
        headers.put("package", context.getPackageName());
        K3NetworkHelper.postRequest(context, url, headers, body, handler, logMode);
    }

    public static void getRequest(Context context, String url, K3RequestCallback handler, K3LogMode logMode) {
        // Passes null as the header map, so GETs carry none of the POST headers.
        K3NetworkHelper.getRequest(context, url, null, handler, logMode);
    }
}
