package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Debug-mode event log of the RSDK calls (used only when the config's debugMode is on).
 */
public class DebugLogUtil {
    private static final String TAG = "RSDK-DEBUG";

    public static void init(Context context, String appKey, String appSecret, String privateKey) {
        Log.d(TAG, "debug log for app key " + appKey);
    }

    public static void logEvent(ErrorEvent event) {
        Log.d(TAG, event.toString());
    }
}
