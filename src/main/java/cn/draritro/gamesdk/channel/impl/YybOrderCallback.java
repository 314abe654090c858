/*
 * Wraps an order callback to copy fields from the server's ext_channel_resp object into the charge
 * info before forwarding. The serial is stored through setVivoSign, and optString makes it an
 * empty string when it is absent. app_order_id replaces the order id only when present. A parse
 * error is printed, and the response is forwarded unchanged either way.
 */
package cn.draritro.gamesdk.channel.impl;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class YybOrderCallback implements IRequestCallback {
    final YybChannel yybChannel;
    final KKKGameChargeInfo chargeInfo;
    final IRequestCallback callback;

    YybOrderCallback(YybChannel yybChannel, KKKGameChargeInfo chargeInfo, IRequestCallback callback) {
        this.yybChannel = yybChannel;
        this.chargeInfo = chargeInfo;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResultInfo info) {
        if (!TextUtils.isEmpty(info.data)) {
            try {
                JSONObject jsonObject = new JSONObject(info.data);
                if (jsonObject.has("ext_channel_resp")) {
                    JSONObject ext = jsonObject.getJSONObject("ext_channel_resp");
                    String serial = ext.optString("serial");
                    chargeInfo.setVivoSign(serial);
                    if (ext.has("app_order_id")) {
                        chargeInfo.setOrderId(ext.getString("app_order_id"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        callback.onResponse(info);
    }
}
