/*
 * Bridges a login result from an external account SDK into Leyuan233Channel. On success the user
 * is saved through the channel's static helper before being used to log in, and on failure the
 * channel's implCallback gets onLoginFail.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.model.UserInfo;

class ThreeKLoginResultCallback implements LoginResultCallback {
    final Leyuan233Channel channel;

    ThreeKLoginResultCallback(Leyuan233Channel channel) {
        this.channel = channel;
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        Logger.d(LogMode.LOGIN_REGISTER, "233leyuan login -> loginSuccess");
        Leyuan233Channel.saveLeyuanUser(channel, userInfo);
        channel.loginWithLeyuanUser(userInfo);
    }

    @Override
    public void loginFail(int errCode, String errMsg) {
        Logger.d(LogMode.LOGIN_REGISTER,
                "233leyuan login -> loginFail. errCode:" + errCode + " errMsg:" + errMsg);
        // The SDK's errCode and errMsg are only logged; every failure is reported as -1.
        channel.implCallback.onLoginFail(-1);
    }
}
