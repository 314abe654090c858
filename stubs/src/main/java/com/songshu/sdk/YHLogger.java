/* Stand-in for the YinHu (Songshu YHSDK) game SDK's logger: prints to the Android log when DEBUG_MODES is on. */
package com.songshu.sdk;

import android.util.Log;

public class YHLogger {
    public static boolean DEBUG_MODES = true;
    private static final YHLogger INSTANCE = new YHLogger();

    public static YHLogger getInstance() {
        return INSTANCE;
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i("YHSDK", msg);
        }
    }
}
