/*
 * Parses a doGetTokenAndSsoid result into the channel's token and ssoid, the same parsing
 * OppoChannel.roleLogin does inline; any failure is ignored.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.nearme.game.sdk.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OppoRoleLoginCallback implements ApiCallback{
    final OppoChannel channel;
    OppoRoleLoginCallback(OppoChannel channel){
         this.channel = channel;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject json = new JSONObject(s);
            channel.token = json.getString("token");
            // If ssoid is missing, token has already been replaced and the exception is only
            // printed.
            channel.ssoid = json.getString("ssoid");
            Logger.d(LogMode.LOGIN_REGISTER,"roleLogin doGetUserInfo.onSuccess.token = *** , ssoid = " + channel.ssoid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i) {

    }
}
