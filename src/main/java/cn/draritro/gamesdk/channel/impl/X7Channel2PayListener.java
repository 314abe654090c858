/*
 * Handles YSDK pay results for the channel. A completed payment (ret 0, payState 0) is parsed from
 * ysdkExtInfo and combined with the saved user credentials into one JSON order. That order is
 * signalled to the channel's handler as message 9000 and sent to the server through
 * callback.noticeOrder. A ret of 0 with a nonzero payState only sends message 9001, and any
 * nonzero ret logs by flag and reports onPayFinish(-2).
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

class X7Channel2PayListener
  implements PayListener
{
  final X7Channel2 channel;

  X7Channel2PayListener(X7Channel2 channel)
  {
    this.channel = channel;
  }
  
  public void OnPayNotify(PayRet payRet)
  {
    Logger.d(LogMode.PAY, "OnPayNotify ret = " + payRet.toString());
    if (payRet.ret == 0)
    {
      if (payRet.payState != 0)
      {
        // No order notice is built on this path.
        X7Channel2.getHandler(this.channel).sendEmptyMessage(9001);
      }
      else
      {
        Logger.d(LogMode.PAY, "UnipayCallBack \n\nresultCode = 0\npayChannel = " + payRet.payChannel + "\npayState = " + payRet.payState + "\nproviderState = " + payRet.provideState + "\nsaveType = " + payRet.extendInfo);
        // ysdkExtInfo holds appid, order id, openid and amount separated by "||"
        String extInfo = new String(payRet.ysdkExtInfo).replace("||", ",");
        Logger.d(LogMode.PAY, "newYsdkExtInfo=" + extInfo);
        // Split must give at least four parts and the fourth must be an integer, or this method
        // throws before anything is reported; for example "A||B||C||600" gives four parts and
        // orderAmount 600.
        String[] extParts = extInfo.split(",");
        String payAppId = extParts[0];
        String payOrder = extParts[1];
        String payOpenId = extParts[2];
        int orderAmount = Integer.parseInt(extParts[3]);
        Logger.d("payAppId=" + payAppId);
        Logger.d("payOrder=" + payOrder);
        Logger.d("payOrderUserOpenId=" + payOpenId);
        Logger.d("ret.realSaveNum=" + payRet.realSaveNum);
        Logger.d("rate=" + ((X7Channel2)this.channel).rate);
        Logger.d("ret=" + payRet.toString());
        JSONObject orderJson = new JSONObject();
        try
        {
          orderJson.put("result_code", 0);
          orderJson.put("pay_channel", payRet.payChannel);
          orderJson.put("pay_state", payRet.payState);
          orderJson.put("provider_state", payRet.provideState);
          orderJson.put("save_num", payRet.realSaveNum);
          orderJson.put("result_msg", payRet.msg);
          orderJson.put("extend_info", payRet.extendInfo);
          orderJson.put("order_id", payOrder);
          orderJson.put("order_amount", orderAmount);
          orderJson.put("appid", payAppId);
          orderJson.put("rate", ((X7Channel2)this.channel).rate);
          orderJson.put("openkey", ((X7Channel2)this.channel).user.accessToken);
          orderJson.put("openid", payOpenId);
          orderJson.put("pf", ((X7Channel2)this.channel).user.pf);
          orderJson.put("pfkey", ((X7Channel2)this.channel).user.pkey);
          orderJson.put("type", this.channel.userId);
          orderJson.put("pay_token", ((X7Channel2)this.channel).user.payToken);
          orderJson.put("sdk_type", "ysdk");
          orderJson.put("login_type", ((X7Channel2)this.channel).user.loginType);
          if (payRet.platform == 1) {
            orderJson.put("pay_token", ((X7Channel2)this.channel).user.payToken);
          }
          orderJson.put("zoneid", X7Channel2.getZoneId(this.channel));
          orderJson.put("platform_api_version", 3);
          // The division runs before the multiplication: realSaveNum 60 with rate 10 gives 600.
          int payAmount = payRet.realSaveNum / ((X7Channel2)this.channel).rate * 100;
          // When the amount from realSaveNum differs from the order amount, three extra fields are
          // added: pay_balance from YsdkUtils.amount2Balance on the order amount and rate,
          // pay_type 13, and pay_amount.
          if (payAmount != orderAmount)
          {
            orderJson.put("pay_balance", YsdkUtils.amount2Balance(orderAmount, ((X7Channel2)this.channel).rate));
            orderJson.put("pay_type", 13);
            orderJson.put("pay_amount", payAmount);
          }
        }
        catch (JSONException e)
        {
          // A JSONException stops filling the object; the message and notice below still go out
          // with the fields put so far.
          e.printStackTrace();
        }
        // The handler is signalled before the server notice is sent.
        X7Channel2.getHandler(this.channel).sendEmptyMessage(9000);
        // The notify URL is looked up by channel name.
        String orderNotifyUrl = Utils.getOrderNotifyUrl4SP(this.channel.activity, this.channel.getChannelName());
        this.channel.callback.noticeOrder(payOpenId, this.channel.getChannelName(), orderNotifyUrl, orderJson);
      }
    }
    else
    {
      // Flags 4001, 4002 and any other only choose the log line; the game always gets -2.
      switch (payRet.flag)
      {
      default: 
        Logger.d("OnPayNotify 支付异常 = " + payRet.toString());
        break;
      case 4002: 
        Logger.d("OnPayNotify 支付失败，参数错误 = " + payRet.toString());
        break;
      case 4001: 
        Logger.d("OnPayNotify 用户取消支付 = " + payRet.toString());
      }
      this.channel.callback.onPayFinish(-2);
    }
  }
}
