package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The RSDK's own trace of what it did (init, plug-in answers, calls), written to the log.
 */
public class DotAnalytics {
    private static final String TAG = "DotAnalytics";
    private static DotAnalytics sInstance;
    private String mPackageName = "";

    public static synchronized DotAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new DotAnalytics();
        }
        return sInstance;
    }

    public void init(Context context) {
        mPackageName = context.getPackageName();
    }

    public void track(String event, String data) {
        Log.d(TAG, mPackageName + " " + event + " " + data);
    }

    public void trackGameEvent(String event, String description) {
        Log.d(TAG, mPackageName + " game " + event + " " + description);
    }
}
