/*
 * Handles the end of a CHSdk account switch for a ChChannel by opening CHSdk.login again with the
 * stored activity. A successful login stores userName, not userNO, as the channel's userId and
 * passes it on through onLoginSuccess with a JSON object for server checks. Failure becomes
 * onLoginFail(-1), and exit becomes exitViewOnFinish(0).
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import com.chsdk.api.CHSdk;
import com.chsdk.api.LoginCallBack;
import com.chsdk.api.SwitchAccountCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LenovoSwitchAccountListener implements SwitchAccountCallBack {

    final ChChannel channel;
    final Activity activity;

    LenovoSwitchAccountListener(ChChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void finish() {
        CHSdk.login(activity, new LoginCallBack() {
            public void failed(String msg) {
                channel.sdkCallback.onLoginFail(-1);
            }

            @Override
            public void success(String userNO, String userName, String token) {
                // The string concatenation turns a null userName into the text "null" rather than
                // a null userId.
                channel.userId = "" + userName;

                JSONObject paramsObj = new JSONObject();
                try {
                    paramsObj.put("userid", channel.userId);
                    paramsObj.put("token", token);
                    // times is the current System.currentTimeMillis() value in text form, not a
                    // time sent by the SDK.
                    paramsObj.put("times", "" + System.currentTimeMillis());
                    paramsObj.put("platform_api_version", 2);

                    // The stored userId is passed as both of the first two arguments. If put
                    // throws, no login result is reported.
                    channel.sdkCallback.onLoginSuccess(channel.userId, channel.userId, paramsObj, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void exit() {
                channel.sdkCallback.exitViewOnFinish(0, "退出游戏");
            }
        }, false);
    }


}
