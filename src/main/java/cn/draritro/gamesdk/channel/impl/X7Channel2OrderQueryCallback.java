/*
 * Decides how a Tencent charge starts once the order-cache query answers. A code of 1 pays at
 * once. Otherwise it asks the server for the YSDK balance of the user held by the channel and, if
 * that balance is positive, shows a confirm dialog offering to spend it first. Confirming calls
 * startBalancePay with the balance, while declining or a zero balance calls startPay with 0. The
 * dialog is stored on the channel through setBalanceDialog, and each button dismisses it through
 * getBalanceDialog before going on.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.view.View;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.YsdkUtils;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.util.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * Handles the local order-cache check before a Tencent charge.
 */
class X7Channel2OrderQueryCallback
  implements IRequestCallback
{
  /**
   * The channel, activity and charge are captured so that the nested request callback and both
   * dialog buttons act on the same order.
   */
  final X7Channel2 channel;
  final Activity activity;
  final KKKGameChargeInfo chargeInfo;

  X7Channel2OrderQueryCallback(X7Channel2 channel, Activity activity, KKKGameChargeInfo chargeInfo)
  {
    this.channel = channel;
    this.activity = activity;
    this.chargeInfo = chargeInfo;
  }
  
  @Override
  public void onResponse(ResultInfo resultInfo)
  {
    // Code 1 goes straight to payment with 0 balance, so the balance query is skipped.
    if (resultInfo.code == 1)
    {
      Logger.d(LogMode.PAY, "本地缓存有订单，直接发起腾讯充值");
      X7Channel2.startPay(this.channel, this.activity, this.chargeInfo, 0);
    }
    else
    {
      Logger.d(LogMode.PAY, "本地缓存没有订单，查询用户余额");
      // All user fields are read from channel.user, which must be set by an earlier login.
      JSONObject requestJson = new JSONObject();
      try
      {
        // User fields, app and zone ids, a fixed platform_api_version of 3 and sdk_type ysdk are
        // sent; a JSONException only prints and sends whatever was put.
        requestJson.put("appid", X7Channel2.getAppId(this.channel));
        requestJson.put("openid", ((X7Channel2)this.channel).user.openid);
        requestJson.put("login_type", ((X7Channel2)this.channel).user.loginType);
        requestJson.put("openkey", ((X7Channel2)this.channel).user.accessToken);
        requestJson.put("pay_token", ((X7Channel2)this.channel).user.payToken);
        requestJson.put("pfkey", ((X7Channel2)this.channel).user.pkey);
        requestJson.put("zoneid", X7Channel2.getZoneId(this.channel));
        requestJson.put("platform_api_version", 3);
        requestJson.put("pf", ((X7Channel2)this.channel).user.pf);
        // The "type" key carries the channel's userId.
        requestJson.put("type", this.channel.userId);
        requestJson.put("sdk_type", "ysdk");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // The balance query is asynchronous, and the decision below runs only when its response
      // arrives.
      this.channel.callback.callRequest("queryYSDKUserBalance", requestJson, new IRequestCallback()
      {
        @Override
        public void onResponse(ResultInfo balanceResult)
        {
          Logger.d(LogMode.PAY, "queryYSDKUserBalance resultInfo：" + balanceResult.toString());
          int balance;
          try
          {
            // Balance is returned in cents after conversion with rate.
            balance = YsdkUtils.parseBalance(balanceResult.data, ((X7Channel2)X7Channel2OrderQueryCallback.this.channel).rate);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
            Logger.e(LogMode.PAY, "解析用户余额异常！");
            // A parse failure counts as a zero balance, so the charge falls through to a plain
            // startPay.
            balance = 0;
          }
          Logger.d(LogMode.PAY, "查询结果用户余额：" + balance + "分");
          // Only a strictly positive balance brings up the dialog.
          if (balance > 0)
          {
            // The amount is shown in yuan with its fen. For example, a balance of 1250 is shown as "12.5"
            // yuan.
            String message = "账号上有余额[" + new DecimalFormat("0.##").format(balance / 100.0) + "]元，请先用余额支付？";
            // A final copy is kept so the confirm listener can pass the balance on.
            final int payBalance = balance;
            // The dialog is stored on the channel before it is shown, so both buttons can find and
            // dismiss it there; the first listener belongs to the 好的 button and the second to 下一次.
            X7Channel2.setBalanceDialog(X7Channel2OrderQueryCallback.this.channel,
                ((ConfirmDialog)null).create(X7Channel2OrderQueryCallback.this.activity, null, message, new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                // Dismisses the stored dialog, if there is one, before the balance payment starts
                // with payBalance, the balance in cents shown in the message.
                if (X7Channel2.getBalanceDialog(X7Channel2OrderQueryCallback.this.channel) != null) {
                  X7Channel2.getBalanceDialog(X7Channel2OrderQueryCallback.this.channel).dismiss();
                }
                X7Channel2.startBalancePay(X7Channel2OrderQueryCallback.this.channel, X7Channel2OrderQueryCallback.this.activity, X7Channel2OrderQueryCallback.this.chargeInfo, payBalance);
              }
            }, "好的", new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                if (X7Channel2.getBalanceDialog(X7Channel2OrderQueryCallback.this.channel) != null) {
                  X7Channel2.getBalanceDialog(X7Channel2OrderQueryCallback.this.channel).dismiss();
                }
                // Declining pays the full order with a balance of 0, the same call as the
                // cache-hit path.
                X7Channel2.startPay(X7Channel2OrderQueryCallback.this.channel, X7Channel2OrderQueryCallback.this.activity, X7Channel2OrderQueryCallback.this.chargeInfo, 0);
              }
            }, "下一次"));
            // show is called on the dialog just stored, read back from the channel.
            X7Channel2.getBalanceDialog(X7Channel2OrderQueryCallback.this.channel).show();
          }
          else
          {
            // Zero or negative balance skips the dialog and pays normally.
            X7Channel2.startPay(X7Channel2OrderQueryCallback.this.channel, X7Channel2OrderQueryCallback.this.activity, X7Channel2OrderQueryCallback.this.chargeInfo, 0);
          }
        }
      });
    }
  }
}
