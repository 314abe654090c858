/*
 * Runnable that uploads StubChannel role data through KPSuperSDK.upLoadUserGameData with type 6,
 * and only while KPSuperSDK.isLogin is true.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Looper;

import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.model.UpLoadData;

class StubUploadTask implements Runnable {
    final KKKGameRoleData roleData;
    final StubChannel channel;

    StubUploadTask(StubChannel channel, KKKGameRoleData roleData) {
        this.channel = channel;
        this.roleData = roleData;
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a Looper, so the task needs a fresh
        // thread.
        Looper.prepare();
        if (KPSuperSDK.isLogin()) { // 仅在已登录时上报
            UpLoadData data = StubChannel.buildUploadData(channel, roleData);
            KPSuperSDK.upLoadUserGameData(StubChannel.getGameActivity(channel), data, 6);
        }
        // Quitting first lets loop process the messages already due and then return instead of
        // blocking.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
