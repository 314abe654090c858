/* Stand-in for the ShouMeng game SDK's login info (ShouMengSDKManager.sdkLogin). */
package com.sdklm.entity;

import android.app.Activity;

public class SDKLoginInfo {
    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
