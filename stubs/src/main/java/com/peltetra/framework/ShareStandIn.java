// Stand-in for an outside share plug-in that RSDK loads: it shares nothing and answers
// "shared" (code 23) with the link it was given.
package com.peltetra.framework;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class ShareStandIn {

    public ShareStandIn(Context context) {
        PluginWrapper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                ShareWrapper.onShareResult(ShareStandIn.this, 0, "share init success");
            }
        });
    }

    public void share(Map<String, String> shareInfo) {
        try {
            String link = new JSONObject(shareInfo.get("data")).optString("link");
            ShareWrapper.onShareResult(this, 23, link);
        } catch (Exception e) {
            ShareWrapper.onShareResult(this, 1, e.toString());
        }
    }
}
