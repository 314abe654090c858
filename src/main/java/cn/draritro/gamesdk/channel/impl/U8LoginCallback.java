/*
 * Handles a KPSuperSDK login result for a U8Channel. Success stores the deprecated user ID and the
 * username on the channel, then reports them through the channel's callback. Failure and
 * cancellation both report -1.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.model.UserInfo;

class U8LoginCallback implements KPLoginCallBack {
    U8LoginCallback(U8Channel channel) {
        this.channel = channel;
    }

    final U8Channel channel;

    @Override
    public void onLoginSuccess(UserInfo info) {
        //用户唯一标识： getUserId() （deprecated）
        U8Channel.setUserId(channel, UserInfo.getDeprecatedUserID(info));
        // 用户名 getUsername()
        U8Channel.setUserName(channel, info.getUsername());
        Logger.d("onLoginSuccess uid=" + U8Channel.getUserId(channel));
        // The ID and name are read back through the channel accessors, so the reported values are
        // whatever the channel stored just above.
        U8Channel.getCallback(channel).onLoginSuccess(U8Channel.getUserId(channel),
                U8Channel.getUserName(channel), null, null, null);
    }

    @Override
    public void onLoginFailed() {
        Logger.d("onLoginFailed");
        U8Channel.getCallback(channel).onLoginFail(-1);
    }

    @Override
    public void onLoginCanceled() {
        U8Channel.getCallback(channel).onLoginFail(-1);
    }
}
