/* Stand-in for the LB SDK's core: keeps the game's activity and its one listener, to which LBUser and LBPay
 * report (code 1 = done). Results come on the main thread; lifecycle calls have nothing to do. */
package com.lb.sdk;

import android.app.Activity;
import android.content.Intent;

import com.lb.sdk.listener.ILBSDKListener;

public class LBSDK {
    private static final LBSDK INSTANCE = new LBSDK();
    private Activity activity;
    private ILBSDKListener listener;

    public static LBSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setSDKListener(ILBSDKListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public ILBSDKListener getListener() {
        return listener;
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

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
