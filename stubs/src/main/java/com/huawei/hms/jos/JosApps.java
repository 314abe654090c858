/* Stand-in for the HMS games app service init: init succeeds; the anti-addiction callback is kept (the
 * stand-in's player is an adult, so it is never told to exit). */
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

public final class JosApps {
    private static AntiAddictionCallback antiAddiction;

    private JosApps() {
    }

    public static Task<Void> init(Activity activity, AntiAddictionCallback callback) {
        antiAddiction = callback;
        return Task.succeeded(null);
    }
}
