/*
 * Receives the result of a CHSdk enter-game report for a ChChannel role. Success sets the
 * channel's enterGameState to 1, and exit reports the role again through roleLogin using the
 * activity stored on the channel.
 */
package cn.draritro.gamesdk.channel.impl;

import android.util.Log;

import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.util.Logger;

import com.chsdk.api.EnterGameCallBack;

class LenovoEnterGameListener implements EnterGameCallBack {

    final ChChannel channel;
    final KKKGameRoleData data;

    LenovoEnterGameListener(ChChannel channel, KKKGameRoleData data) {
        this.channel = channel;
        this.data = data;
    }

    @Override
    public void success() {
        channel.enterGameState = 1;

        Logger.d("enterGame success ");
    }

    @Override
    public void exit() {
        Log.e("commonsdk", "enterGame.failed");
        // exit calls roleLogin again with the same role data.
        channel.roleLogin(channel.activity, data);
    }

}
