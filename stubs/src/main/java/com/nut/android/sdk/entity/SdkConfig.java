/* Stand-in for the Squirrel (Songshu) game SDK's config (Squirrel.init). */
package com.nut.android.sdk.entity;

public class SdkConfig {
    boolean autoOpenLoginPage;
    boolean autoToolball;
    String gameKey;
    String productCode;
    String productKey;
    int screenOrientation;
    boolean showLog;

    public void setAutoOpenLoginPage(boolean autoOpenLoginPage) {
        this.autoOpenLoginPage = autoOpenLoginPage;
    }

    public void setAutoToolball(boolean autoToolball) {
        this.autoToolball = autoToolball;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }
}
