/* Stand-in for the WeChat OpenSDK's IWXAPI implementation (and the WeChat app behind it): an auth request
 * to a registered app id is granted at once for the device's one WeChat user. As WeChat does, the answer
 * comes back by starting the app's <package>.wxapi.WXEntryActivity; its code is "<player id>-<n>", new on
 * every request. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import standin.Vendor;

class StandInWXAPI implements IWXAPI {
    private static final String EXTRA_ERR = "standin_wx_err", EXTRA_CODE = "standin_wx_code", EXTRA_STATE = "standin_wx_state";

    private final Context context;
    private final String appId;
    private boolean registered;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void registerApp(String appId) {
        registered = appId != null && appId.equals(this.appId);
    }

    @Override
    public void sendReq(SendAuth.Req req) {
        if (!registered) {
            return;
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_ERR, SendAuth.Resp.ERR_OK)
                .putExtra(EXTRA_CODE, Vendor.newToken(Vendor.playerId(context)))
                .putExtra(EXTRA_STATE, req.state);
        context.startActivity(intent);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR, 0);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        handler.onResp(resp);
        return true;
    }
}
