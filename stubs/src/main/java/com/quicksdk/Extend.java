/* Stand-in for QuickSDK's Extend: the sub-channel type of this package and the player's real-name record
 * (the stand-in account has none: age 0, not real-named). Answers come on the main thread. */
package com.quicksdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Vendor;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return 0;
    }

    public void realNameInfo(Activity activity, final BaseCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onSuccess(new JSONObject().put("age", 0).put("realName", false));
                } catch (JSONException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }
}
