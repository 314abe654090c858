/*
 * When run, this Runnable shows the captured message as a long toast (duration 1,
 * Toast.LENGTH_LONG) on the captured activity. The owner, activity and message are fixed at
 * construction.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.widget.Toast;

class ZhileToastRunnable implements Runnable {
    final ZhileSdkImpl owner;

    final Activity activity;

    final String message;

    ZhileToastRunnable(ZhileSdkImpl zhileSdkImpl, Activity activity, String str) {
        this.owner = zhileSdkImpl;
        this.activity = activity;
        this.message = str;
    }

    public void run() {
        Toast toast = Toast.makeText(this.activity, this.message, 1);
        toast.show();
    }
}
