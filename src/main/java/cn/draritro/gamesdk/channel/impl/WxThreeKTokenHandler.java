/*
 * Receives the access token as a message on this handler: a Bundle holding a JSON string under
 * data sets the channel's accessToken from its access_token. A null Bundle, invalid JSON or a
 * missing key leave the previous token in place, and a JSON error is printed.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class WxThreeKTokenHandler extends Handler {
    final WxThreeKChannel channel;

    WxThreeKTokenHandler(WxThreeKChannel channel) {
        this.channel = channel;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            try {
                JSONObject tokenJsonObj = new JSONObject(bundle.getString("data"));
                channel.accessToken = tokenJsonObj.getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
