/*
 * Routes an IResponse login result. Code 0 finishes login with the player and HmsHelper.loginType.
 * Code 1 re-runs HMS init with auto login so that login starts again afterwards. Any other code
 * passes errorMsg to onLogin(-1).
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.channel.impl.hms.HmsHelper;

import com.huawei.hms.jos.games.player.Player;

class LoginResponseHandler implements IResponse<Player> {

    final HmsChannel channel;
    final Activity activity;

    LoginResponseHandler(HmsChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, String errorMsg, Player data) {
        if (0 == statusCode) {
            HmsChannel.doLogin(channel, data, HmsHelper.loginType);
        } else if (1 == statusCode) {
            HmsChannel.initHms(channel, activity, true);
        } else {
            if (channel.callback != null) {
                channel.callback.onLogin(-1, errorMsg, null, null);
            }
        }
    }

}
