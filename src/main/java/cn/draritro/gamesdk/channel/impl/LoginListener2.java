/*
 * Adapts the SM login listener to the channel's callback. A successful login stores the token key
 * on the channel and reports it inside a JSON object. Failure and cancel both report code -1, and
 * logout success reports code 0 with a success message.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.bean.SMUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class LoginListener2 extends SMLoginListener {
    final XmGameChannel channel;

    LoginListener2(XmGameChannel xmGameChannel) {
        channel = xmGameChannel;
    }

    @Override
    public void onLoginSuccess(SMUserInfo userInfo) {
        //登录成功
        XmGameChannel.setToken(channel, userInfo.getTokenkey());
        Logger.d("onLoginSuccess");
        // The token is read back from the channel after being stored, so the JSON holds the stored
        // value under "tokenkey". The first two success arguments are passed as empty strings.
        JSONObject obj = new JSONObject();
        try {
            obj.put("tokenkey", XmGameChannel.getToken(channel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmGameChannel.getCallback(channel).onLoginSuccess("", "", obj, null, null);
    }

    @Override
    public void onLoginFailed(String meg) {
        //登录失败，参数：meg 原因

        XmGameChannel.getCallback(channel).onLoginFail(-1);
        Logger.d("onLoginFailed" + meg);
    }

    @Override
    public void onLoginCancell(String meg) {
        //登录中断，参数：meg 原因
        XmGameChannel.getCallback(channel).onLoginFail(-1);
        Logger.d("onLoginCancell" + meg);
    }

    @Override
    public void onLogoutSuccess() {
        // 注销成功
        Logger.d("onLogoutSuccess");
        XmGameChannel.getCallback(channel).logoutOnFinish(0, "注销账号成功");

    }
}
