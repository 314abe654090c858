/*
 * Receives YSDK payment results for one channel and turns them into handler messages and game
 * callbacks. A zero ret with a nonzero payState only sends handler message 9001. A zero payState
 * splits ysdkExtInfo into order fields and builds one JSON result from those fields, the PayRet
 * values and the channel's stored credentials. It then sends message 9000 and passes the result to
 * noticeOrder at a URL looked up by channel name. Any nonzero ret is logged by its flag before the
 * game is told.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.base.util.YsdkUtils;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YSDK pay listener: success hands order details to the server through noticeOrder, and failure
 * reports -2.
 */
class YsdkDialogPayListener implements PayListener {
   /**
    * The channel supplies the credentials, exchange rate, zone id, handler and callback that each
    * result path reads.
    */
   final YsdkDialogChannel channel;

   YsdkDialogPayListener(YsdkDialogChannel channel) {
      this.channel = channel;
   }

   public void OnPayNotify(PayRet ret) {
      Logger.d(LogMode.PAY, "OnPayNotify ret = " + ret.toString());
      // With ret 0 and a nonzero payState, neither noticeOrder nor onPayFinish is called from
      // here.
      if (ret.ret == 0) {
         //完成支付
         if (ret.payState != 0) {
            YsdkDialogChannel.getHandler(this.channel).sendEmptyMessage(9001);
         } else {
            Logger.d(LogMode.PAY, "UnipayCallBack \n\nresultCode = 0\npayChannel = " + ret.payChannel + "\npayState = " + ret.payState + "\nproviderState = " + ret.provideState + "\nsaveType = " + ret.extendInfo);
            // After "||" is turned into ",", the fields are read by position: app id, order id,
            // openid, amount. Fewer than four fields throws an index error, and a non-numeric
            // amount throws from parseInt.
            String newYsdkExtInfo = new String(ret.ysdkExtInfo).replace("||", ",");
            Logger.d(LogMode.PAY, "newYsdkExtInfo="+newYsdkExtInfo);
            String[] proArray = newYsdkExtInfo.split(",");
            String payAppId = proArray[0];
            String payOrder = proArray[1];
            String payUserOpenId = proArray[2];
            String payAmountStr = proArray[3];
            // payAount is compared below with realRmb, which is in fen, so the amount field is
            // read as fen.
            int payAount = Integer.parseInt(payAmountStr);
            Logger.d("payAppId="+payAppId);
            Logger.d("payOrder="+payOrder);
            Logger.d("payOrderUserOpenId="+payUserOpenId);
            Logger.d("ret.realSaveNum="+ret.realSaveNum);
            Logger.d("rate="+channel.exchangeRate);
            Logger.d("ret="+ret.toString());
            JSONObject result = new JSONObject();
            try {
               result.put("result_code", 0);
               result.put("pay_channel", ret.payChannel);
               result.put("pay_state", ret.payState);
               result.put("provider_state", ret.provideState);
               result.put("save_num", ret.realSaveNum);
               result.put("result_msg", ret.msg);
               result.put("extend_info", ret.extendInfo);
               result.put("order_id", payOrder);
               result.put("order_amount", payAount);
               result.put("appid", payAppId);
               result.put("rate", channel.exchangeRate);
               result.put("openkey", channel.userInfo.accessToken);
               result.put("openid", payUserOpenId);
               result.put("pf", channel.userInfo.pf);
               result.put("pfkey", channel.userInfo.pkey);
               result.put("type", channel.platformType);
               result.put("pay_token",channel.userInfo.payToken);
               result.put("sdk_type", "ysdk");
               result.put("login_type", channel.userInfo.loginType);
               if (ret.platform == 1) {
                  result.put("pay_token", channel.userInfo.payToken);
               }

               result.put("zoneid", YsdkDialogChannel.getZoneId(this.channel));
               result.put("platform_api_version", 3);
               // Dividing before multiplying, for example realSaveNum 60 at rate 10 gives 60 / 10
               // * 100 = 600 fen.
               int realRmb = ret.realSaveNum / channel.exchangeRate * 100;
               // The balance, pay type and actual amount are added only when that figure differs
               // from the ordered amount.
               if (realRmb != payAount) {
                  // pay_balance is derived from the ordered amount, not from realSaveNum.
                  result.put("pay_balance", YsdkUtils.amount2Balance(payAount, channel.exchangeRate));
                  result.put("pay_type", 13);
                  result.put("pay_amount", realRmb);
               }
            } catch (JSONException e) {
               // Only a print happens here, so a partly filled result is still sent to noticeOrder
               // below.
               e.printStackTrace();
            }

            // Message 9000 goes out before the server notice and does not depend on its outcome.
            YsdkDialogChannel.getHandler(this.channel).sendEmptyMessage(9000);

			// The same channel name is used for this URL lookup and for the noticeOrder call, so
			// the two stay paired.
			String url = Utils.getOrderNotifyUrl4SP(channel.appContext, channel.getChannelName());
			YsdkDialogChannel.getCallback(this.channel).noticeOrder(payUserOpenId, channel.getChannelName(), url, result);
         }
      } else {
         // The flag is read only when ret is nonzero and serves only to choose the log text.
         switch (ret.flag) {
            case 4001:
               Logger.d("OnPayNotify 用户取消支付 = " + ret.toString());
               break;
            case 4002:
               Logger.d("OnPayNotify 支付失败，参数错误 = " + ret.toString());
               break;
            default:
               Logger.d("OnPayNotify 支付异常 = " + ret.toString());
         }

		// Cancel, parameter error and any other flag all report the same -2 to the game.
		YsdkDialogChannel.getCallback(this.channel).onPayFinish(-2);
      }

   }
}
