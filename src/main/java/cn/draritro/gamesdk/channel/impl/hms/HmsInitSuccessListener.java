/*
 * Handles a successful HMS init. It shows the float window, updates the init flags, starts forum
 * init and reports onInit(0). It then logs in if auto login was requested or the channel's
 * loginAfterInit flag is set.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnSuccessListener;

class HmsInitSuccessListener implements OnSuccessListener<Void> {

    final HmsChannel channel;
    final Activity activity;
    final boolean autoLogin;

    HmsInitSuccessListener(HmsChannel channel, Activity activity, boolean autoLogin) {
        this.channel = channel;
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onSuccess(Void result) {
        K3Logger.d(K3LogMode.INIT, "huawei init success");
        if (channel.floatWindow != null) {
            channel.floatWindow.showFloatWindow();
        }
        // 初始化成功
        HmsChannel.setInitializing(channel, false);
        HmsChannel.setInitialized(channel, true);
        HmsChannel.initForum(channel, activity);

        if (channel.callback != null) {
            channel.callback.onInit(0, "华为HMS初始化成功");
        }
        // 初始化成功后游戏的状态
        if (autoLogin || channel.loginAfterInit) {
            // The flag is cleared before login, so the deferred login runs only once.
            channel.loginAfterInit = false;
            channel.login(activity, null);
        }
    }

}
