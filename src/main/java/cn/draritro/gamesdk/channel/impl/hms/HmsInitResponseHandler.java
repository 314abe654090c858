/*
 * Turns an IResponse init result into channel state. Status 0 shows the float window if one
 * exists, marks the channel as initialized, runs HmsHelper.onInitSuccess, reports onInit(0) and
 * logs in when auto login was requested. Any other status clears the initializing flag and reports
 * onInit(-1).
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.channel.impl.hms.HmsHelper;

class HmsInitResponseHandler implements IResponse<String> {

    final HmsChannel channel;
    final Activity activity;
    final boolean autoLogin;

    HmsInitResponseHandler(HmsChannel channel, Activity activity, boolean autoLogin) {
        this.channel = channel;
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onResponse(int statusCode, String errorMsg, String exceptionStr) {
        if (statusCode == 0) {
            if (HmsChannel.getFloatWindow(channel) != null) {
                HmsChannel.getFloatWindow(channel).showFloatWindow();
            }
            // 初始化成功
            HmsChannel.setInitializing(channel, false);
            HmsChannel.setInitialized(channel, true);
            HmsHelper.onInitSuccess(activity);

            if (channel.callback != null) {
                channel.callback.onInit(0, "华为HMS初始化成功");
            }
            // 初始化成功后游戏的状态
            if (autoLogin) {
                channel.login(activity, null);
            }
        } else {
            HmsChannel.setInitializing(channel, false);
            if (channel.callback != null) {
                channel.callback.onInit(-1, "华为HMS初始化失败");
            }
        }
    }

}
