/*
 * Handles the Nox logout result by starting a fresh login through the YxfChannel, using the
 * Activity captured at construction.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;

import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnLogoutListener;

class LogoutListener implements OnLogoutListener {
    final YxfChannel channel;
    final Activity activity;

    LogoutListener(YxfChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void finish(NoxEvent<KSUserEntity> event) {
        Logger.d("logout status code = " + event.getStatus() + " , msg = " + event.getMessage());
        // Only a successful logout (status 0) triggers the new login; other statuses are logged
        // and nothing is reported to the callback.
        if (event.getStatus() == 0) {
            channel.login(activity);
        }
    }
}
