/*
 * Sends JSON HTTP requests and turns each outcome into a K3ResultInfo. postRequest and getRequest
 * log the call, run execute on the shared background pool, then pass the result to the callback
 * through the main-thread executor; postRequestSync runs execute directly on the caller's thread.
 * execute reports failures in the result instead of throwing: transport errors and non-200
 * statuses become NETWORK_ERROR, and a reply that is not a JSON object with a numeric code becomes
 * PARSE_ERROR. The context parameter is accepted but never read.
 */
package cn.draritro.component.tools.network;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.thread.K3ThreadManager;

/**
 * HTTP 请求: 在后台线程发出, 应答 {code, msg, data} 在主线程回调(data 为 JSON 文本).
 * POST 的请求体为 JSON(application/json; charset=utf-8).
 * 连不上, HTTP 状态不是 200 时 code 为 NETWORK_ERROR; 应答不是 {code,...} 的 JSON 时 code 为 PARSE_ERROR.
 */
public class K3NetworkHelper {

    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;
    /**
     * In milliseconds, used for both the connect timeout and the read timeout.
     */
    public static final int TIMEOUT_MS = 15000;

    public static void postRequest(Context context, String url, HashMap<String, String> headers, JSONObject body,
                                   K3RequestCallback callback, K3LogMode mode) {
        // A null body is sent as "{}", so a POST always carries a JSON object.
        request("POST", url, headers, body == null ? "{}" : body.toString(), callback, mode);
    }

    public static void getRequest(Context context, String url, HashMap<String, String> headers,
                                  K3RequestCallback callback, K3LogMode mode) {
        // A null body makes execute skip the output stream, so a GET sends no Content-Type header.
        request("GET", url, headers, null, callback, mode);
    }

    /** The same POST, answered on the calling thread, which waits for it. */
    public static K3ResultInfo postRequestSync(String url, JSONObject body) {
        K3Logger.d("POST " + url + " " + body);
        // Unlike postRequest, a null body throws NullPointerException here, and no custom headers
        // are sent.
        K3ResultInfo info = execute("POST", url, null, body.toString());
        K3Logger.d("response " + url + " " + info);
        return info;
    }

    private static void request(final String method, final String url, final Map<String, String> headers,
                                final String body, final K3RequestCallback callback, final K3LogMode mode) {
        // The fuse calls (K3LogMode.NONE) can carry a real name and ID number, so their body is not logged.
        K3Logger.d(mode, method + " " + url + (body == null || mode == K3LogMode.NONE ? "" : " " + body));
        // The request runs on a cached pool thread, so this method returns as soon as the task is
        // queued.
        K3ThreadManager.get().execute(new Runnable() {
            @Override
            public void run() {
                final K3ResultInfo info = execute(method, url, headers, body);
                K3Logger.d(mode, "response " + url + " " + info);
                if (callback != null) {
                    // Through K3MainThreadExecutor the callback runs on the main thread; with a
                    // null callback the request is still sent and its response logged.
                    K3MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(info);
                        }
                    });
                }
            }
        });
    }

    private static K3ResultInfo execute(String method, String url, Map<String, String> headers, String body) {
        K3ResultInfo info = new K3ResultInfo();
        String text;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type the caller
                // passed.
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = conn.getResponseCode();
            // Any other status, including 201 or 204, counts as a network error, and the body is
            // not read.
            if (status != HttpURLConnection.HTTP_OK) {
                info.code = NETWORK_ERROR;
                info.msg = "网络异常(" + status + ")";
                return info;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                // Bytes are gathered in 4 KB chunks and decoded as UTF-8 only at the end, so a
                // multi-byte character split across chunks still decodes correctly.
                text = bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            // Bad URLs, timeouts and I/O errors all end here with the same message.
            info.code = NETWORK_ERROR;
            info.msg = "网络异常，请稍后重试";
            return info;
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the early return for a
                // non-200 status.
                conn.disconnect();
            }
        }
        try {
            JSONObject json = new JSONObject(text);
            // code must be present and numeric, or getInt throws and the result becomes
            // PARSE_ERROR; msg falls back to "" when it is absent.
            info.code = json.getInt("code");
            info.msg = json.optString("msg");
            // A missing or null data becomes "", otherwise its JSON text such as {"a":1} or [1,2];
            // a string value comes back without quotes.
            info.data = json.isNull("data") ? "" : json.get("data").toString();
        } catch (Exception e) {
            info.code = PARSE_ERROR;
            info.msg = "数据解析异常";
        }
        return info;
    }
}
