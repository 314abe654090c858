/*
 * Handles the result of a real-name check for one user. On success it reads the int age and the
 * boolean realName from the first argument, a JSONObject, and passes them with the stored UserInfo
 * to QuickSdkChannel.onRealNameResult. Empty arguments, or keys that are missing or can't be
 * converted, forward nothing. Failure is only logged.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.quicksdk.BaseCallBack;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;

class X7RealNameCallback implements BaseCallBack {
    final QuickSdkChannel channel;
    final UserInfo userInfo;

    X7RealNameCallback(QuickSdkChannel channel, UserInfo userInfo) {
        this.channel = channel;
        this.userInfo = userInfo;
    }

    public void onSuccess(Object... args) {
        if (args != null && args.length > 0) {
            JSONObject json = (JSONObject) args[0];

            try {
                int age = json.getInt("age");
                boolean isRealName = json.getBoolean("realName");
                QuickSdkChannel.onRealNameResult(this.channel, this.userInfo, age, isRealName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onFailed(Object... args) {
        Logger.d("invokeRealName onFailed");
    }
}
