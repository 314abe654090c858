/*
 * Completes a successful HMS initialisation. It shows the float window if the channel has a
 * manager, clears the initializing flag, sets the channel's antiAddictShowing flag, starts the
 * order check and reports init success 0 to the game. Only when loginAfterInit is true does it
 * then log in on the same activity, so login always comes after the success report.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnSuccessListener;

class HuaweiInitSuccessListener implements OnSuccessListener<Void> {
    final Activity activity;
    /**
     * Fixed by the creator of the listener; false ends the flow after the success report without
     * logging in.
     */
    final boolean loginAfterInit;
    final HuaweiChannel channel;

    HuaweiInitSuccessListener(HuaweiChannel channel, Activity activity, boolean loginAfterInit) {
        this.channel = channel;
        this.activity = activity;
        this.loginAfterInit = loginAfterInit;
    }

    @Override
    public void onSuccess(Void unused) {
        Logger.d(LogMode.INIT, "huawei init success");
        // The float window is skipped when the channel has no float window manager.
        if (this.channel.floatWindowManager != null) {
            this.channel.floatWindowManager.showFloatWindow();
        }

        HuaweiChannel.setInitializing(this.channel, false);
        this.channel.antiAddictShowing = true;
        // 检查订单
        HuaweiChannel.startOrderCheck(this.channel, this.activity);
        HuaweiChannel.getCallback().initOnFinish(0, "华为HMS初始化成功");
        if (this.loginAfterInit) {
            // 登录
            this.channel.login(this.activity);
        }
    }
}
