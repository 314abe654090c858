/*
 * Wraps an order-request callback for HumiChannel. It parses the response data as JSON, stores
 * ext_channel_resp.sign on the channel through HumiChannel.setSign, and calls setState(false) on
 * the charge info when ext_channel_resp is missing. The wrapped callback then always receives the
 * same ResultInfo, whether or not parsing succeeded and even when it is null.
 */
package cn.draritro.gamesdk.channel.impl;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class MakeOrderCallback implements IRequestCallback {
    final HumiChannel channel;
    final KKKGameChargeInfo chargeInfo;
    final IRequestCallback callback;

    MakeOrderCallback(HumiChannel channel, KKKGameChargeInfo chargeInfo, IRequestCallback callback) {
        this.channel = channel;
        this.chargeInfo = chargeInfo;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        if(null != resultInfo && !TextUtils.isEmpty(resultInfo.data)){
            try{
                JSONObject ret_object = new JSONObject(resultInfo.data);
                Logger.d("make_order_object = "+ret_object.toString());
                // An ext_channel_resp without sign leaves both the stored sign and the charge
                // state unchanged, and a JSON error skips setState as well.
                if( ret_object.has("ext_channel_resp") ){
                    JSONObject ext_channel_resp_object = ret_object.getJSONObject("ext_channel_resp");
                    if( ext_channel_resp_object.has("sign") ){
                        HumiChannel.setSign(channel, ext_channel_resp_object.getString("sign"));
                        Logger.d("sign = "+ HumiChannel.getSign(channel));
                    }
                }else{
                    chargeInfo.setState(false);
                }
            }catch( JSONException ex ){
                ex.printStackTrace();
            }
        }else{
            Logger.d("resultInfo为空");
        }
        callback.onResponse(resultInfo);
    }

}
