/*
 * Stores the authorization code from a CoolCloud result on the channel and sends it to the
 * channel's sdkListener as JSON together with the client id, in a login success call whose fourth
 * argument is "1" and fifth is null. Nothing is logged. Error and cancel both report login failure
 * with -1.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Bundle;

import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权码
 *
 */
class AuthCodeLoginListener implements OnResultListener {
    final CoolCloudChannel channel;

    AuthCodeLoginListener(CoolCloudChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResult(Bundle bundle) {
        CoolCloudChannel.setAuthCode(channel, bundle.getString("code"));
        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("client_id", CoolCloudChannel.getClientId(channel));
            loginInfo.put("code", CoolCloudChannel.getAuthCode(channel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        channel.sdkListener.onLoginSuccess("", "", loginInfo, "1", null);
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
