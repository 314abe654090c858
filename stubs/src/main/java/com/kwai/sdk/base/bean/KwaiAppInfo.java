/* Stand-in for the Kuaishou (Kwai) game SDK's app settings. */
package com.kwai.sdk.base.bean;

public class KwaiAppInfo {
    private String appId;
    private String appName;
    private boolean allowTourist;
    private boolean floatSwitch;
    private int floatViewLocation;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAllowTourist(boolean allowTourist) {
        this.allowTourist = allowTourist;
    }

    public void setFloatSwitch(boolean floatSwitch) {
        this.floatSwitch = floatSwitch;
    }

    public void setFloatViewLocation(int floatViewLocation) {
        this.floatViewLocation = floatViewLocation;
    }
}
