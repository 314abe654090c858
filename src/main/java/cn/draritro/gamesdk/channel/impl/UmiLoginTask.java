/*
 * Finishes an Umi login from an access token on a worker thread. It reports success to the
 * channel's callback with a JSON holding open uid, app id, token and channel version. It then
 * gives ZyGameManager the app id and open uid, initialises it with the channel's activity and
 * starts a session. The thread has a Looper only for the length of the task.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Looper;

import cn.draritro.gamesdk.base.util.Logger;

import com.zhangyue.game.ZyGameManager;

import org.json.JSONException;
import org.json.JSONObject;

class UmiLoginTask implements Runnable {
    final String token;
    final UmiLoginCallback owner;

    UmiLoginTask(UmiLoginCallback owner, final String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {

        // Looper.prepare throws if the thread already has a Looper, so run must execute on a fresh
        // thread and not the main one; without it, myLooper() below would return null.
        Looper.prepare();
        final JSONObject extForLoginResult = new JSONObject();
        try {
            extForLoginResult.put("open_uid",
                    UmiSdkChannel.getOpenUid(owner.channel));
            extForLoginResult.put("app_id",
                    UmiSdkChannel.getAppId(owner.channel));
            extForLoginResult.put("access_token", token);
            extForLoginResult.put("version",
                    owner.channel.getChannelVersion());
            Logger.d("new Thread hasCheck");
            // The open uid is passed as both of the first two arguments.
            owner.channel.callback.onLoginSuccess(
                    UmiSdkChannel.getOpenUid(owner.channel),
                    UmiSdkChannel.getOpenUid(owner.channel),
                    extForLoginResult, null, null);
            ZyGameManager.getInstance().setGameParams("app_id",
                    UmiSdkChannel.getAppId(owner.channel));
            ZyGameManager.getInstance().setGameParams("open_uid",
                    UmiSdkChannel.getOpenUid(owner.channel));
            ZyGameManager.getInstance().init(
                    UmiSdkChannel.getActivity(owner.channel));
            UmiSdkChannel.startSession(owner.channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Messages already due are handled before loop returns, so the thread can end.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
