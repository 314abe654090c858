/* Stand-in for the ShouMeng game SDK's init info (ShouMengSDKManager.sdkInit). */
package com.sdklm.entity;

import android.app.Activity;

import com.sdklm.listener.OnSDKListener;

public class SDKInitInfo {
    public Activity context;
    public boolean debug;
    public String extStr;
    public OnSDKListener sdkListener;

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public void setSdkListener(OnSDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }
}
