/* Stand-in for the HMS game forum init: it succeeds. */
package com.huawei.game.dev.gdp.android.sdk.api.init;

import android.app.Activity;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

import standin.Vendor;

public final class PgsInit {
    private PgsInit() {
    }

    public static void init(Activity activity, final PgsInitCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Response(0, "ok"));
            }
        });
    }
}
