/*
 * Handles the reply to a local-order lookup for a charge. Code 1 starts the full-amount YSDK
 * recharge at once. Any other code asks the backend for the user's YSDK balance, built from the
 * channel's user info, and a positive balance opens a dialog that offers the balance first. A zero
 * or unparsable balance goes straight to the full-amount recharge.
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

class OrderQueryCallback implements IRequestCallback {

	final YsdkChannel2 channel;
	final Activity activity;
	final KKKGameChargeInfo info;
	OrderQueryCallback(YsdkChannel2 channel, Activity activity, KKKGameChargeInfo info) {
		this.channel = channel;
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onResponse(ResultInfo resultInfo) {
		if (resultInfo.code == 1) {
			Logger.d(LogMode.PAY, "本地缓存有订单，直接发起腾讯充值");
			// partAmount 0 means the whole order is bought through YSDK.
			channel.startYsdkPay(activity, info, 0);
		} else {
			Logger.d(LogMode.PAY, "本地缓存没有订单，查询用户余额");
			JSONObject jo = new JSONObject();
			// A failed put is only printed; the balance query is still sent with the keys added so
			// far.
			try {
				jo.put("appid", YsdkChannel2.getAppId(channel));
				jo.put("openid", channel.userInfo.openid);
				jo.put("login_type", channel.userInfo.loginType);
				jo.put("openkey", channel.userInfo.accessToken);
				jo.put("pay_token",
						channel.userInfo.payToken);
				jo.put("pfkey", channel.userInfo.pkey);
				jo.put("zoneid", YsdkChannel2.getZoneId(channel));
				jo.put("platform_api_version", 3);
				jo.put("pf", channel.userInfo.pf);// 关键的地方
				jo.put("type", channel.appKey);
				jo.put("sdk_type", "ysdk");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			YsdkChannel2.getRequester(channel).callRequest("queryYSDKUserBalance",
					jo, new IRequestCallback() {
						@Override
						public void onResponse(ResultInfo resultInfo) {
							Logger.d(LogMode.PAY, "queryYSDKUserBalance resultInfo："
								+ resultInfo.toString());
							// Stays 0 when parsing fails, which falls through to the full-amount
							// recharge.
							int userBalance = 0;
							try {
								// Parsed with the channel's exchange rate and treated as fen: the
								// log and the dialog divide it by 100, so 250 shows as 2.5.
								userBalance = YsdkUtils.parseBalance(
										resultInfo.data, channel.exchangeRate);
							} catch (JSONException e) {
								e.printStackTrace();
								Logger.e(LogMode.PAY, "解析用户余额异常！");
							}
							Logger.d(LogMode.PAY, "查询结果用户余额：" + userBalance
									+ "分");
							if (userBalance > 0) {
								// Final copy so the click handler can pass it to the balance
								// payment.
								final int balance = userBalance;
								String msg = "账号上有余额[" + new DecimalFormat("0.##").format(balance / 100.0)
										+ "]元，请先用余额支付？";
								// Stored on the channel because both button handlers dismiss it
								// through the channel. "好的" pays from the balance, and "下一次"
								// ignores the balance and recharges the full amount.
								channel.balanceDialog = ConfirmDialog.create(
										activity, null, msg,
										new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												if (YsdkChannel2.getBalanceDialog(channel) != null) {
													YsdkChannel2.getBalanceDialog(channel).dismiss();
												}
												YsdkChannel2.requestBalancePay(channel, activity, info, balance);
											}
										}, "好的", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										if (YsdkChannel2.getBalanceDialog(channel) != null) {
											YsdkChannel2.getBalanceDialog(channel).dismiss();
										}
										channel.startYsdkPay(activity, info, 0);
									}
								}, "下一次");
								YsdkChannel2.getBalanceDialog(channel).show();
							} else {
								channel.startYsdkPay(activity, info,0);
							}
						}
					});
		}
	}
}
