/*
 * Shows the login dialog, creating it first if the channel has none. With no serverType or no user
 * info, it resets the showing flag and shows the plain dialog. With both present, it shows the
 * dialog only when auto login is on, preselecting QQ when serverType is "qq" and WeChat for any
 * other value.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class ShowLoginDialogTask implements Runnable {

	final YsdkChannel2 channel;
	final Activity activity;
	ShowLoginDialogTask(YsdkChannel2 channel, Activity activity) {
		this.channel = channel;
		this.activity = activity;
	}
	@Override
	public void run() {
		if(YsdkChannel2.getLoginDialog(channel)==null){
			Logger.d(LogMode.LOGIN_REGISTER,"qqLoginDialog is null,initLoginDialog");
			YsdkChannel2.initLoginDialog(channel, activity);
		}
		if(channel.serverType==null){
			YsdkChannel2.setLoginDialogShowing(channel, false);
			YsdkChannel2.getLoginDialog(channel).show();
			Logger.d(LogMode.LOGIN_REGISTER,"qqLoginDialog.show ");
		}else{
			if (channel.userInfo == null) {
				YsdkChannel2.setLoginDialogShowing(channel, false);
				YsdkChannel2.getLoginDialog(channel).show();
				Logger.d(LogMode.LOGIN_REGISTER,"user is null, qqLoginDialog.show ");
				return;
			}
			// When auto login is off and user info exists, nothing is shown.
			if(YsdkChannel2.isAutoLogin(channel)){// 自动登录
				Logger.d(LogMode.LOGIN_REGISTER,"自动登录，弹出自动登录窗口");
				if (channel.userInfo != null) {
					Logger.d(LogMode.LOGIN_REGISTER,"user != null 弹出登录窗口 ");
					// 账户优先
					if (channel.serverType.equals("qq")) {// qq账户登录优先
						YsdkChannel2.getLoginDialog(channel).showWithPlatform("QQ");
					} else {// 微信登录优先
						YsdkChannel2.getLoginDialog(channel).showWithPlatform("微信");
					}
				}
			}
		}

	}
}
