/* Stand-in for the HMS games app service init: init succeeds; the anti-addiction callback is never told
 * to exit (the stand-in's player is an adult). */
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

public final class JosApps {
    private JosApps() {
    }

    public static Task<Void> init(Activity activity, AntiAddictionCallback callback) {
        return Task.succeeded(null);
    }
}
