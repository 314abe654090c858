/*
 * Wraps a charge request callback. When the server response contains ext_channel_resp, its values
 * update the charge info, and then the wrapped callback receives the same result.
 */
package cn.draritro.gamesdk.channel.impl;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WxThreeKChargeCallback implements IRequestCallback {
    final WxThreeKChannel channel;
    final KKKGameChargeInfo chargeInfo;
    final IRequestCallback callback;

    WxThreeKChargeCallback(WxThreeKChannel channel, KKKGameChargeInfo chargeInfo, IRequestCallback callback) {
        this.channel = channel;
        this.chargeInfo = chargeInfo;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResultInfo result) {
        // Empty data, a missing ext_channel_resp or a JSON error leave chargeInfo untouched, and
        // the result is still forwarded.
        if (!TextUtils.isEmpty(result.data)) {
            try {
                JSONObject jsonObject = new JSONObject(result.data);
                if(jsonObject.has("ext_channel_resp")) {
                    JSONObject ext_channel_resp = jsonObject
                            .getJSONObject("ext_channel_resp");
                    String serial = ext_channel_resp
                            .optString("serial");
                    chargeInfo.setVivoSign(serial);
                    if (ext_channel_resp.has("app_order_id")) {
                        chargeInfo.setOrderId(ext_channel_resp
                                .getString("app_order_id"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callback.onResponse(result);
    }
}
