package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.channel.impl.hms.HmsHelper;

class HmsInitResponseHandler implements IResponse<String> {

    final JoloChannel channel;
    final Activity activity;
    final boolean autoLogin;

    HmsInitResponseHandler(JoloChannel channel, Activity activity, boolean autoLogin) {
        this.channel = channel;
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onResponse(int statusCode, String errorMsg, String exceptionStr) {
        if (statusCode == 0) {
            if (JoloChannel.getFloatWindow(channel) != null) {
                JoloChannel.getFloatWindow(channel).showFloatWindow();
            }
            // 初始化成功
            JoloChannel.setInitializing(channel, false);
            JoloChannel.setInitialized(channel, true);
            HmsHelper.onInitSuccess(activity);

            if (JoloChannel.getCallback(channel) != null) {
                JoloChannel.getCallback(channel).onInit(0, "华为HMS初始化成功");
            }
            // 初始化成功后游戏的状态
            if (autoLogin) {
                channel.login(activity, null);
            }
        } else {
            JoloChannel.setInitializing(channel, false);
            if (JoloChannel.getCallback(channel) != null) {
                JoloChannel.getCallback(channel).onInit(-1, "华为HMS初始化失败");
            }
        }
    }

}
