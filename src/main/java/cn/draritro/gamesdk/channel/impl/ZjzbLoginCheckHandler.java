/*
 * This Handler processes message 200, which carries a login-check reply. It reads the "data"
 * string from the message bundle, parses it as JSON and passes its sdk_open_id value to
 * ZjzbSdkImpl.submitOpenId for the owner. Other message codes are ignored.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Handler;
import android.os.Message;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import org.json.JSONObject;

class ZjzbLoginCheckHandler extends Handler {
    final ZjzbSdkImpl owner;

    ZjzbLoginCheckHandler(ZjzbSdkImpl zjzbSdkImpl) {
        this.owner = zjzbSdkImpl;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 200) {
            // Any failure here, such as a missing data key, invalid JSON or a missing sdk_open_id
            // field, is logged and not rethrown, so submitOpenId is not called.
            try {
                String dataStr = msg.getData().getString("data");
                Logger.d(LogMode.LOGIN_REGISTER, "zjzb 登录校验返回" + dataStr);
                JSONObject dataJson = new JSONObject(dataStr);
                ZjzbSdkImpl.submitOpenId(this.owner, dataJson.getString("sdk_open_id"));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(LogMode.LOGIN_REGISTER, "zjzb 登录校验失败." + e.getMessage());
            }
        }
    }
}
