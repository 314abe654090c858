/*
 * Listener for role-info results from the game SDK: both success and error only write the result's
 * code and message to the debug log, and no state or callback is touched.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

class RoleCallback implements onRoleListener {
    final GameSdkChannel channel;

    RoleCallback(GameSdkChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(RolecallBack u) {
        Logger.d("getRoleInfo onSuccess code : "+u.code + " , msg : " + u.msg);
    }

    @Override
    public void onError(RolecallBack u) {
        Logger.d("getRoleInfo onError code : "+u.code + " , msg : " + u.msg);
    }
}
