/*
 * When run, this Runnable shows the captured message as a long toast (duration 1,
 * Toast.LENGTH_LONG) on the captured activity. The owner, activity and message are fixed at
 * construction.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.widget.Toast;

class ZhijinToastRunnable implements Runnable {
    final ZhijinSdkImpl owner;

    final Activity activity;

    final String message;

    ZhijinToastRunnable(ZhijinSdkImpl zhijinSdkImpl, Activity activity, String str) {
        this.owner = zhijinSdkImpl;
        this.activity = activity;
        this.message = str;
    }

    public void run() {
        Toast toast = Toast.makeText(this.activity, this.message, 1);
        toast.show();
    }
}
