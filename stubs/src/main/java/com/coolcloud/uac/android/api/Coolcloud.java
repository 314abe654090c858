/* Stand-in for the Coolpad (coolcloud) account SDK: an app (client id) asks for an authorization code, which
 * signs the device's one player in plainly (a new code per sign-in, made as standin.Vendor's tokens are);
 * the channel's server turns the code into the player. Answers come on the main thread. */
package com.coolcloud.uac.android.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import standin.Vendor;

public class Coolcloud {
    private final String appId;

    private Coolcloud(String appId) {
        this.appId = appId;
    }

    public static Coolcloud get(Activity activity, String appId) {
        return new Coolcloud(appId);
    }

    public void getAuthCode(final Activity activity, final OnResultListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onError(new ErrInfo(1, "no app id"));
                    return;
                }
                Bundle result = new Bundle();
                result.putString("code", Vendor.newToken(Vendor.playerId(activity)));
                listener.onResult(result);
            }
        });
    }
}
