/* Stand-in for the WeChat OpenSDK's IWXAPI: send an auth request, and read WeChat's answer from the
 * intent that starts the app's <package>.wxapi.WXEntryActivity. */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface IWXAPI {
    void registerApp(String appId);

    void sendReq(SendAuth.Req req);

    /** Hands WeChat's answer in the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
