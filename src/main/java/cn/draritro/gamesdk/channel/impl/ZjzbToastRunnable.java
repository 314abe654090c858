/*
 * When run, shows the captured message as a long toast (duration 1, Toast.LENGTH_LONG) on the
 * captured activity. The values are fixed at construction.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.widget.Toast;

class ZjzbToastRunnable implements Runnable {
    final ZjzbSdkImpl owner;

    final Activity activity;

    final String message;

    ZjzbToastRunnable(ZjzbSdkImpl zjzbSdkImpl, Activity activity, String str) {
        this.owner = zjzbSdkImpl;
        this.activity = activity;
        this.message = str;
    }

    public void run() {
        Toast.makeText(this.activity, this.message, 1).show();
    }
}
