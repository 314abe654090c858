/*
 * Wraps the callback of a charge-signing request. It parses the JSON response, marks the charge
 * info as accepted when the response carries an ext_channel_resp object, and stores any game_sign
 * inside that object on the channel. It then hands the original result to the wrapped callback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeSignCallback implements IRequestCallback {

    final XmGameChannel channel;
    final KKKGameChargeInfo chargeInfo;
    final IRequestCallback callback;

    ChargeSignCallback(XmGameChannel xmGameChannel,
                       KKKGameChargeInfo kkkGameChargeInfo, IRequestCallback callback2) {
        channel = xmGameChannel;
        chargeInfo = kkkGameChargeInfo;
        callback = callback2;
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        JSONObject jsonObject;
        // A null result or empty data clears the stored sign and marks the charge as failed.
        // Malformed JSON only prints the stack trace and leaves the state and sign as they were,
        // yet the result is still forwarded below.
        if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {

            try {
                jsonObject = new JSONObject(resultInfo.data);
                if (jsonObject.has("ext_channel_resp")) {
                    chargeInfo.setState(true);
                    JSONObject signObject = jsonObject.getJSONObject("ext_channel_resp");
                    Logger.d("signObject: " + signObject.toString());
                    // Without game_sign the state stays true and the sign stored earlier is kept.
                    if (signObject.has("game_sign")) {
                        XmGameChannel.setGameSign(channel, signObject.getString("game_sign"));
                        Logger.d("game_sign: " + XmGameChannel.getGameSign(channel));
                    }
                } else {
                    chargeInfo.setState(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            XmGameChannel.setGameSign(channel, "");
            chargeInfo.setState(false);
            Logger.d("resultInfo = null");
        }

        callback.onResponse(resultInfo);
    }
}
