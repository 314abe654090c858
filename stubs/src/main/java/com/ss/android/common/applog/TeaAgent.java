/* Stand-in for the Toutiao (Tea) app-log SDK's agent: an analytics reporter with nowhere to report here. */
package com.ss.android.common.applog;

import android.app.Activity;

public class TeaAgent {
    public static void init(TeaConfig config) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
