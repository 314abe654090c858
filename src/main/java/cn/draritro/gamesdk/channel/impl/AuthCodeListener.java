/*
 * Turns the result of a CoolCloud authorization-code request into a login outcome for the
 * channel's sdkListener. On success the code is stored on the channel, packed with the client id
 * into a JSON object and reported together with the channel's login extra. Error and cancel both
 * report login failure with -1.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Bundle;

import cn.draritro.gamesdk.base.util.Logger;

import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取授权码
 *
 */
class AuthCodeListener implements OnResultListener {
    final CoolCloudChannel channel;

    AuthCodeListener(CoolCloudChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResult(Bundle bundle) {
        CoolCloudChannel.setAuthCode(channel, bundle.getString("code"));
        Logger.d("mAuthCode received");
        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("client_id", CoolCloudChannel.getClientId(channel));
            loginInfo.put("code", CoolCloudChannel.getAuthCode(channel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, so success is still reported and the object may then
        // lack a key.
        channel.sdkListener.onLoginSuccess("", "", loginInfo, null, CoolCloudChannel.getLoginExtra(channel));
    }

    @Override
    public void onError(ErrInfo errinfo) {
        channel.sdkListener.onLoginFail(-1);
    }

    @Override
    public void onCancel() {
        channel.sdkListener.onLoginFail(-1);
    }

}
