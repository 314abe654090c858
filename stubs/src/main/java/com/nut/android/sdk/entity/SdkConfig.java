/* Stand-in for the Squirrel (Songshu) game SDK's config (Squirrel.init). */
package com.nut.android.sdk.entity;

public class SdkConfig {
    public void setAutoOpenLoginPage(boolean autoOpenLoginPage) {
    }

    public void setAutoToolball(boolean autoToolball) {
    }

    public void setGameKey(String gameKey) {
    }

    public void setProductCode(String productCode) {
    }

    public void setProductKey(String productKey) {
    }

    public void setScreenOrientation(int screenOrientation) {
    }

    public void setShowLog(boolean showLog) {
    }
}
