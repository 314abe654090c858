/*
 * Turns login dialog events into channel actions. Closing the dialog clears the channel's pending
 * auto-login flag, and it reports the login only when user info with an openid exists. Switching
 * user hands off to the channel first and then closes the dialog.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.util.LoginDialog;

class LoginDialogCallback implements LoginDialog.AutoLoginListener {

	final YsdkChannel2 channel;
	final Activity activity;
	LoginDialogCallback(YsdkChannel2 channel, Activity activity) {
		this.channel = channel;
		this.activity = activity;
	}
	@Override
	public void dismiss() {
		channel.autoLoginPending = false;
		Logger.d(LogMode.LOGIN_REGISTER,"自动登录发送登录回调");
		// The flag is cleared before this check, so it stays cleared even when no login callback
		// is sent.
		if(channel.userInfo==null|| TextUtils.isEmpty(channel.userInfo.openid)){
			return ;
		}
		Logger.d(LogMode.LOGIN_REGISTER,"自动登录发送登录回调");
		YsdkChannel2.sendLoginCallback(channel);

	}

	@Override
	public void switchUser() {
		Logger.d(LogMode.LOGIN_REGISTER,"login dialog onSwitchUser");
		channel.switchUser(activity);
		YsdkChannel2.getLoginDialog(channel).dismiss();
	}
}
