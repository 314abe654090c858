/* Stand-in for the AppGallery Connect config: asks the given source for the app's config file and closes it;
 * nothing reads the config back, so it is not kept. */
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public final class AGConnectConfig {
    private AGConnectConfig() {
    }

    public static void overlayWith(Context context, LazyInputStream source) {
        InputStream in = source.get(context);
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
