/* Stand-in for the nubia game SDK's AppInfo: the app's id, key, channel and orientation handed to initSdk. */
package cn.nubia.nbgame.sdk.entities;

public class AppInfo {
    int appId;
    String appKey;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelId(int channelId) {
    }

    public void setOrientation(int orientation) {
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
