/* Stand-in for the ByteDance app-log agent: nothing is logged. */
package com.ss.android.common.applog;

import android.app.Activity;

public class TeaAgent {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
