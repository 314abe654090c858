/*
 * Turns a KPLogoutCallBack result into game actions, using StubChannel's static logged-out flag.
 * Success reports reloginOnFinish code 0 and sets the flag. A failure while the flag is set only
 * clears it, and a failure with the flag clear starts a new login on the owner's game Activity.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.kaopu.supersdk.callback.KPLogoutCallBack;

class StubLogoutCallback implements KPLogoutCallBack {
    final StubReloginHandler handler;

    StubLogoutCallback(StubReloginHandler handler) {
        this.handler = handler;
    }

    /**
     * 注销账号 后重新登录
     */
    public void onLogout(boolean success) {
        Logger.d("1st :" + success + " " + StubChannel.isLoggedOut());
        if (success) {
            Logger.d("onLogout");
            handler.callback.reloginOnFinish(0, "切换成功");
            StubChannel.setLoggedOut(true);
        } else {
            if (StubChannel.isLoggedOut()) {
                StubChannel.setLoggedOut(false);
            } else {
                Logger.d("未唤起登录框");
                handler.owner.login(StubChannel.getGameActivity(handler.owner));
            }
        }
    }

}
