/*
 * Starts a YSDK payment once the local order check answers, either at once or after a server
 * balance query. The query is built from the login credentials held on the channel and sent
 * through the channel's request callback. The reply is handled in a nested callback that reuses
 * this object's activity, charge info and channel. When a balance is found, a confirm dialog is
 * stored on the channel and its two buttons pick between doPayWithBalance and doPay.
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
 * Pay entry after the local order check. Code 1 pays at once; any other code first asks the server
 * for the user's YSDK balance.
 */
class YsdkDialogOrderQueryCallback implements IRequestCallback {
   /**
    * The channel supplies the login credentials, exchange rate and request callback, and holds the
    * balance dialog between creation and a button press.
    */
   final YsdkDialogChannel channel;
   final Activity activity;
   final KKKGameChargeInfo chargeInfo;

   YsdkDialogOrderQueryCallback(YsdkDialogChannel channel, Activity activity, KKKGameChargeInfo chargeInfo) {
      this.channel = channel;
      this.activity = activity;
      this.chargeInfo = chargeInfo;
   }

   public void onResponse(ResultInfo resultInfo) {
      if (resultInfo.code == 1) {
         Logger.d(LogMode.PAY, "本地缓存有订单，直接发起腾讯充值");
         // Every doPay call in this file passes 0 as the last argument; only the balance path
         // passes an amount, through doPayWithBalance instead.
         YsdkDialogChannel.doPay(this.channel, this.activity, this.chargeInfo, 0);
      } else {
         Logger.d(LogMode.PAY, "本地缓存没有订单，查询用户余额");
         JSONObject param = new JSONObject();

         // A JSONException is only printed, so the request is still sent with whatever fields were
         // added before the failure.
         try {
            param.put("appid", YsdkDialogChannel.getAppId(this.channel));
            // channel.userInfo must already be set here, or this line throws a
            // NullPointerException before any request is made.
            param.put("openid", channel.userInfo.openid);
            param.put("login_type", channel.userInfo.loginType);
            param.put("openkey", channel.userInfo.accessToken);
            param.put("pay_token", channel.userInfo.payToken);
            param.put("pfkey", channel.userInfo.pkey);
            param.put("zoneid", YsdkDialogChannel.getZoneId(this.channel));
            param.put("platform_api_version", 3);
            param.put("pf", channel.userInfo.pf);
            param.put("type", channel.platformType);
            param.put("sdk_type", "ysdk");
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // Everything after the balance query runs in this nested callback, which reads the outer
         // activity, chargeInfo and channel fields.
         YsdkDialogChannel.getCallback(this.channel).callRequest("queryYSDKUserBalance", param, new IRequestCallback() {
            public void onResponse(ResultInfo resultInfo) {
               Logger.d(LogMode.PAY, "queryYSDKUserBalance resultInfo：" + resultInfo.toString());

               int userBalance;
               try {
                  // A parse failure counts as zero balance, so payment goes ahead normally.
                  userBalance = YsdkUtils.parseBalance(resultInfo.data, channel.exchangeRate);
               } catch (JSONException e) {
    			  e.printStackTrace();
                  Logger.e(LogMode.PAY, "解析用户余额异常！");
                  userBalance = 0;
               }

               Logger.d(LogMode.PAY, "查询结果用户余额：" + userBalance + "分");
               // The balance is in fen and the prompt shows yuan, for example 1250 fen shows 12.5.
               if (userBalance > 0) {
                  // A final copy is needed because the click listener below captures it, and
                  // userBalance itself is assigned twice.
                  final int balance = userBalance;
                  // The "0.##" pattern keeps at most two decimals and drops trailing zeros, for
                  // example 1200 fen shows 12 and 1234 fen shows 12.34.
                  String tip = "账号上有余额[" + new DecimalFormat("0.##").format(balance / 100.0) + "]元，请先用余额支付？";
                  // The dialog is kept on the channel so either button can dismiss it. "好的" pays
                  // with the balance and "下一次" pays without it.
                  YsdkDialogChannel.setBalanceDialog(channel, ConfirmDialog.create(activity, (String)null, tip, new View.OnClickListener() {
                     public void onClick(View v) {
                        // Both handlers read the dialog back from the channel, so they dismiss
                        // whatever dialog is stored there at click time.
                        if (YsdkDialogChannel.getBalanceDialog(channel) != null) {
                           YsdkDialogChannel.getBalanceDialog(channel).dismiss();
                        }

                        YsdkDialogChannel.doPayWithBalance(channel, activity, chargeInfo, balance);
                     }
                  }, "好的", new View.OnClickListener() {
                     public void onClick(View v) {
                        if (YsdkDialogChannel.getBalanceDialog(channel) != null) {
                           YsdkDialogChannel.getBalanceDialog(channel).dismiss();
                        }

                        YsdkDialogChannel.doPay(channel, activity, chargeInfo, 0);
                     }
                  }, "下一次"));
                  // show runs after setBalanceDialog, so the dialog that is shown is the same one
                  // the handlers later dismiss.
                  YsdkDialogChannel.getBalanceDialog(channel).show();
               } else {
                  // A zero or negative balance, including the zero set after a parse failure, pays
                  // at once with no prompt.
                  YsdkDialogChannel.doPay(channel, activity, chargeInfo, 0);
               }

            }
         });
      }

   }
}
