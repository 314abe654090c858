/* Stand-in for the Kuaishou (Kwai) game SDK's app settings. */
package com.kwai.sdk.base.bean;

public class KwaiAppInfo {
    public void setAppId(String appId) {
    }

    public void setAppName(String appName) {
    }

    public void setAllowTourist(boolean allowTourist) {
    }

    public void setFloatSwitch(boolean floatSwitch) {
    }

    public void setFloatViewLocation(int floatViewLocation) {
    }
}
