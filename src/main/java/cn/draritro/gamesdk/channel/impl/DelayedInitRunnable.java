/*
 * Runs Nubia SDK initialisation on a background thread after a three-second pause and hands the
 * result to InitCallback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.component.tools.log.K3Logger;
import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.entities.AppInfo;

class DelayedInitRunnable implements Runnable {
    final NubiaSdkChannel channel;
    final Activity activity;
    final AppInfo appInfo;

    DelayedInitRunnable(NubiaSdkChannel channel, Activity activity, AppInfo appInfo) {
        this.channel = channel;
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        // Looper.prepare gives this thread a message queue. Looper.loop at the end then blocks
        // while processing that queue, which keeps the thread alive for messages posted to it.
        Looper.prepare();
        try {
            K3Logger.d("延迟3秒调用初始化");
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        GameSdk.initSdk(activity, appInfo, new InitCallback(this));
        Looper.loop();
    }
}
