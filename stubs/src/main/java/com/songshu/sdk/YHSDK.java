/* Stand-in for the YinHu (Songshu YHSDK) game SDK's entry: init succeeds (onResult 1); it holds the one
 * listener the user and pay plug-ins answer to. The lifecycle calls have nothing to do. */
package com.songshu.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import standin.Vendor;

public class YHSDK {
    private static final YHSDK INSTANCE = new YHSDK();
    private IYHActivitySDKListener listener;
    private Context context;

    public static YHSDK getInstance() {
        return INSTANCE;
    }

    public void setSDKListener(IYHActivitySDKListener sdkListener) {
        listener = sdkListener;
    }

    /** The stand-in plug-ins' way to the listener and the app. */
    public IYHActivitySDKListener getSDKListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public void init(Activity activity) {
        context = activity.getApplicationContext();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(1, "init ok");
            }
        });
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
