/*
 * Shows a long toast with the stored message. Wrapping it in a Runnable lets callers post it to
 * the main thread, where toasts are shown.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
    }
}
