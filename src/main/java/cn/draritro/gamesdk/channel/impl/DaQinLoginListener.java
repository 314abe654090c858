/*
 * Handles the DaQin login result. On success it turns the SDK's JSON response into the token
 * payload the channel listener expects and shows the floating button; on any other result it
 * reports a failure.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.daqin.game.sdk.DaQinSDKCallBackListener;
import com.daqin.game.sdk.DaQinSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

class DaQinLoginListener implements DaQinSDKCallBackListener {
    final DaQinChannel channel;

    DaQinLoginListener(DaQinChannel channel) {
        this.channel = channel;
    }

    public void callBack(int errorCode, String response) {
        Logger.d("大秦登录回调 code :" + errorCode);
        // Only 210 counts as success; every other code reaches onLoginFail(-1).
        if (errorCode == 210) {
            try {
                JSONObject data = new JSONObject(response);
                // getString throws JSONException when "token" is absent. Control then lands in the
                // catch, which only prints the error and reports nothing to the listener.
                String token = data.getString("token");
                JSONObject dataJSON = new JSONObject();
                dataJSON.put("token", token);
                dataJSON.put("channel", channel.getChannelName());
                dataJSON.put("game_id", MetaDataUtil.getGameId(channel.activity));
                channel.listener.onLoginSuccess("", "", dataJSON, (String) null, null);
                //悬浮球
                DaQinSdkManager.defaultSDK().showFloatingButton(channel.activity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            channel.listener.onLoginFail(-1);
        }
    }
}
