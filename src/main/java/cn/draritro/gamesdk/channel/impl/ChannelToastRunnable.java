/*
 * When run, this Runnable shows the captured message as a long toast on the captured activity. All
 * three values are fixed at construction.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.widget.Toast;

class ChannelToastRunnable implements Runnable {
    final ChannelToastHelper owner;

    final Activity activity;

    final String message;

    ChannelToastRunnable(ChannelToastHelper channelToastHelper, Activity activity, String str) {
        this.owner = channelToastHelper;
        this.activity = activity;
        this.message = str;
    }

    public void run() {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(this.activity, this.message, 1);
        toast.show();
    }
}
