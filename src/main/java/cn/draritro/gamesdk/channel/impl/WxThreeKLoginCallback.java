/*
 * Turns a login result into a fuse login. Code 99 reports a cancel as 2 and stops; any other code
 * reads an authorization_code from the JSON payload and passes it on in an OAuth request map.
 */
package cn.draritro.gamesdk.channel.impl;

import com.xmwsdk.inface.XmwIDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WxThreeKLoginCallback implements XmwIDispatcherCallback {
    final WxThreeKChannel channel;

    WxThreeKLoginCallback(WxThreeKChannel channel) {
        this.channel = channel;
    }

    public void onFinished(int code, String resultData) {
        if (code == 99) {
            {

                channel.listener.loginOnFinish(2, "取消登陆");
                return;
            }
        }
        // If resultData is not JSON, the error is printed and the listener gets a failure (-1).
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            // An absent or empty code fails the login with -1; a payload of
            // {"authorization_code":"abc"} gives a map with client_id from the channel's app id,
            // grant_type authorization_code, code abc, an empty refresh_token and
            // platform_api_version 2.
            String authcode = jsonObject.optString("authorization_code", "");
            if (!"".equalsIgnoreCase(authcode)) {
                JSONObject oauthMap = new JSONObject();
                try {
                    oauthMap.put("client_id", WxThreeKChannel.getAppId(channel));
                    oauthMap.put("grant_type", "authorization_code");
                    oauthMap.put("code", authcode);
                    oauthMap.put("refresh_token", "");
                    oauthMap.put("platform_api_version", 2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The first two arguments are empty strings; the login is carried by the oauth map
                // and the channel's login extras.
                channel.listener.onLoginSuccess("", "", oauthMap, null, WxThreeKChannel.getLoginExtras(channel));
            } else {
                channel.listener.onLoginFail(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            channel.listener.onLoginFail(-1);
        }
    }
}
