/*
 * A Runnable that uploads a KPSuperSDK role-login record, type 6, built from the given role data.
 * It does so only while KPSuperSDK reports a login, then drains and ends its thread's Looper.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Looper;

import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.model.UpLoadData;

class U8RoleUploadTask implements Runnable {
    final U8Channel channel;
    final KKKGameRoleData roleData;

    U8RoleUploadTask(U8Channel channel, KKKGameRoleData roleData) {
        this.channel = channel;
        this.roleData = roleData;
    }

    @Override
    public void run() {
        // prepare has to come first, because myLooper() below returns null on a thread that has no
        // Looper.
        Looper.prepare();
        if (KPSuperSDK.isLogin()) {
            UpLoadData upLoadData = U8Channel.buildUpLoadData(channel, roleData);
            //角色登入上报(类型值6)
            KPSuperSDK.upLoadUserGameData(U8Channel.getActivity(channel), upLoadData, 6);
        }
        // This runs the messages already queued, then returns so the thread can finish.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
