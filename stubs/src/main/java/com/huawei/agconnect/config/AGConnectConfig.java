/* Stand-in for the AppGallery Connect config: reads the app's config file (JSON) from the given source and
 * keeps it; a source that gives nothing leaves the config empty. */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class AGConnectConfig {
    private static JSONObject config = new JSONObject();

    private AGConnectConfig() {
    }

    public static void overlayWith(Context context, LazyInputStream source) {
        InputStream in = source.get(context);
        if (in == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            config = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
