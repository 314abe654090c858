/*
 * Names the wx3kgame channel and reports that it has no exit view. The static sysInitInfo lets the
 * host hand k3 its init parameters as a JSON string.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.impl.k3.K3Manager;

import org.json.JSONException;
import org.json.JSONObject;

public class WxThreeKChannel extends ChannelAdapter {

    @Override
    public String getChannelName() {
        return "wx3kgame";
    }

    // region sysInitInfo
    public static void sysInitInfo(String jsonStr) {
        JSONObject jsonInitParams = null;
        try {
            // A string that is not JSON is printed, and null is then logged and passed to
            // setInitData.
            jsonInitParams = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.d(LogMode.INIT, "3k jsonInit = " + jsonInitParams);

        K3Manager.getInstance().setInitData(jsonInitParams);
    }
    // endregion

    /**
     * 是否有退出界面
     */
    @Override
    public boolean hasExitView() {
        return false;
    }

}
