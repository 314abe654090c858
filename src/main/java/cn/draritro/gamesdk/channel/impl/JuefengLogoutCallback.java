/*
 * Turns a KPLogoutCallBack result into game actions, using the logged-out flag shared through
 * JuefengChannel. A successful logout reports reloginOnFinish code 0 and sets the flag. A failure
 * while the flag is set only clears it, and a failure with the flag clear starts a new login on
 * the owner's game Activity.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.kaopu.supersdk.callback.KPLogoutCallBack;

/**
 * jf 切换账号回调
 */
class JuefengLogoutCallback implements KPLogoutCallBack {

    final JuefengLogoutHandler handler;

    JuefengLogoutCallback(JuefengLogoutHandler handler) {
        this.handler = handler;
    }

    /**
     * 注销账号 后重新登录
     */
    public void onLogout(boolean success) {
        Logger.d("1st :" + success + " " + JuefengChannel.isLoggedOut());
        if (success) {
            Logger.d("onLogout");
            handler.callback.reloginOnFinish(0, "切换成功");
            JuefengChannel.setLoggedOut(true);
        } else {
            if (JuefengChannel.isLoggedOut()) {
                JuefengChannel.setLoggedOut(false);
            } else {
                Logger.d("未唤起登录框");
                handler.owner.login(JuefengChannel.getGameActivity(handler.owner));
            }
        }
    }

}
