/* Stand-in for the ShouMeng game SDK's init info (ShouMengSDKManager.sdkInit). */
package com.sdklm.entity;

import android.app.Activity;

import com.sdklm.listener.OnSDKListener;

/**
 * Keeps only the listener, which ShouMengSDKManager.sdkInit reads.
 */
public class SDKInitInfo {
    public OnSDKListener sdkListener;

    public void setContext(Activity context) {
    }

    public void setDebug(boolean debug) {
    }

    public void setExtStr(String extStr) {
    }

    public void setSdkListener(OnSDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }
}
