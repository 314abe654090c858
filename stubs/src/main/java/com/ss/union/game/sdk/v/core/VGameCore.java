/* Stand-in for the Momoyu (ss union game) SDK's VGameCore: init succeeds, and reports the device's ids,
 * derived plainly from the app's package. The callback comes on the main thread. */
package com.ss.union.game.sdk.v.core;

import android.app.Activity;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import standin.Vendor;

public class VGameCore {
    public static void init(Activity activity, final LGSdkInitCallback callback) {
        final String id = Vendor.playerId(activity);
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess("device-" + id, "install-" + id, "ss-" + id, "uu-" + id);
            }
        });
    }
}
