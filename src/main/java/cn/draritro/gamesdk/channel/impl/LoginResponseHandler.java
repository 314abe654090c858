package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.channel.impl.hms.HmsHelper;

import com.huawei.hms.jos.games.player.Player;

class LoginResponseHandler implements IResponse<Player> {

    final JoloChannel channel;
    final Activity activity;

    LoginResponseHandler(JoloChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, String errorMsg, Player data) {
        if (0 == statusCode) {
            JoloChannel.doLogin(channel, data, HmsHelper.loginType);
        } else if (1 == statusCode) {
            JoloChannel.initHms(channel, activity, true);
        } else {
            if (JoloChannel.getCallback(channel) != null) {
                JoloChannel.getCallback(channel).onLogin(-1, errorMsg, null, null);
            }
        }
    }

}
