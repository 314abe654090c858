/*
 * Handles the Nubia login result. On success it stores the Nubia uid on the channel and reports a
 * ChannelLoginResult to the channel callback. Code 22 instead shows a toast and requests storage
 * permission, and every other code reports failure with -1.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Bundle;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

class NubiaLoginCallback extends CallbackListener<Bundle> {
    final NubiaSdkChannel channel;
    final Activity activity;

    NubiaLoginCallback(NubiaSdkChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    /**
     * The payload is cast to Bundle and handed on; onLoginResult never reads it.
     */
    public void callback(int responseCode, Object msg) {
        onLoginResult(responseCode, (Bundle) msg);
    }

    public void onLoginResult(int responseCode, Bundle mBundle) {
        if (responseCode == 0) {
            String result = String.format("账号:%s 昵称:%s 登录", GameSdk.getLoginGameId(), GameSdk.getNickName());
            // The uid is kept on the channel, and the code below uses it as both userId and
            // userName of the result.
            channel.userId = GameSdk.getLoginUid();
            String sessionId = GameSdk.getSessionId();
            JSONObject dataJSON = new JSONObject();
            // If building the JSON throws, the exception is only printed, and the callback never
            // hears about this login.
            try {
                dataJSON.put("uid", channel.userId);
                dataJSON.put("session_id", sessionId);
                ChannelLoginResult channelLoginResult = new ChannelLoginResult(dataJSON);
                channelLoginResult.userId = channel.userId;
                channelLoginResult.userName = channel.userId;
                if (channel.callback != null) {
                    channel.callback.onLogin(0L, "渠道登录成功", channelLoginResult, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            K3Logger.d("nubia callback = " + result);
        } else {
            // For code 22 no onLogin result is sent. The user sees a toast, and storage permission
            // is requested with request code 100; the pay path uses 101.
            if (responseCode == 22) {
                //未安装努比亚联运中心服务
                K3ToastUtils.showLong(activity, "登录需要安装努比亚联运中心服务，未获得安装和更新所需权限");
                channel.requestStoragePermission(activity, 100);
            } else {
                K3Logger.d("nubia 登录失败：responseCode " + responseCode);
                if (channel.callback != null) {
                    channel.callback.onLogin(-1L, "渠道登录失败", (ChannelLoginResult) null, null);
                }
            }

        }
    }
}
