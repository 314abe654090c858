/*
 * Logs whether a CHSdk role update succeeded or failed; neither outcome changes any channel state.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.chsdk.api.UpdateRoleCallBack;

class LenovoUpdateRoleListener implements UpdateRoleCallBack {

    final ChChannel channel;

    LenovoUpdateRoleListener(ChChannel channel) {
        this.channel = channel;
    }

    @Override
    public void success() {
        Logger.d("updateLevel success");
    }

    @Override
    public void failed(String msg) {
        Logger.d("updateLevel failed");
    }

}
