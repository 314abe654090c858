/*
 * Wraps a caller's order callback so that the server's pay-channel choice is picked out for a
 * TapTapChannel before the response is passed on. When the response JSON holds a channel object
 * whose charge_type is 1, a new PayChannelEntry with that type and its pay_channel_id is written
 * to the channel's package-visible field. Any other type leaves the field as it was. Parse
 * failures are only printed, and the wrapped callback then receives the unchanged response.
 */
package cn.draritro.gamesdk.channel.impl;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.channel.entry.PayChannelEntry;

import org.json.JSONException;
import org.json.JSONObject;

class TapTapOrderCallback implements IRequestCallback {
    final TapTapChannel channel;
    final IRequestCallback callback;

    TapTapOrderCallback(TapTapChannel channel, IRequestCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
            try {
                JSONObject resultJson = new JSONObject(resultInfo.data);
                if (Utils.hasJsonKey(resultJson, "channel")) {
                    JSONObject channelJSON = resultJson.getJSONObject("channel");

                    int chargeType = channelJSON.getInt("charge_type");
                    if (chargeType == 1) {
                        channel.payChannelEntry = new PayChannelEntry();
                        channel.payChannelEntry.payChannelId = channelJSON.getInt("pay_channel_id");
                        channel.payChannelEntry.chargeType = channelJSON.getInt("charge_type");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        callback.onResponse(resultInfo);
    }
}
