/*
 * Runnable that shows message as a long Toast on the given Activity. Post it to a thread with a
 * Looper, normally the main thread, because Toast needs one.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast样例Runnable
 */
class ToastRunnable implements Runnable {
    final GenericChannel owner;
    final Activity activity;
    final String message;

    ToastRunnable(GenericChannel owner, final Activity activity, String message) {
        this.owner = owner;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
