/*
 * Click handler for the QQ button of the login dialog. It hides the dialog, resolves any pending
 * auto-login, starts a QQ login through the channel, records a "qq" login event and warns when QQ
 * is not installed.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.view.View;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.tools.AppUtils;

import com.tencent.ysdk.api.YSDKApi;

class YsdkDialogQQClickListener implements View.OnClickListener {
   final YsdkDialogChannel channel;
   final Activity activity;

   YsdkDialogQQClickListener(YsdkDialogChannel channel, Activity activity) {
      this.channel = channel;
      this.activity = activity;
   }

   public void onClick(View v) {
      this.channel.loginCancelled = false;
      YsdkDialogChannel.getLoginDialog(this.channel).hide();
      if (YsdkDialogChannel.isAutoLogin(this.channel)) {
         // When auto-login is pending, userInfo must be set. A saved QQ account just confirms the
         // auto-login and returns. Any other type cancels the auto-login and resets the login
         // state before a new QQ login.
         if (channel.userInfo.loginType.equals("qq")) {
            YsdkDialogChannel.getLoginDialog(this.channel).confirmAutoLogin();
            Logger.d(LogMode.LOGIN_REGISTER, "已经授权自动登录，取消qq事件，通知登录");
            return;
         }

         YsdkDialogChannel.getLoginDialog(this.channel).cancelAutoLogin();
         Logger.d(LogMode.LOGIN_REGISTER, "取消自动登录，清除票据");
         YsdkDialogChannel.resetLoginState(this.channel);
      }

      // With no login type or a QQ one, the login starts directly; any other type logs out of YSDK
      // first and passes true as the last argument.
      if (YsdkDialogChannel.getLoginType(this.channel) == null || YsdkDialogChannel.getLoginType(this.channel).equals("qq")) {
         YsdkDialogChannel.loginWithPlatform(this.channel, 0, false);
      } else {
         YSDKApi.logout();
		  this.channel.userUid = "qq";
         YsdkDialogChannel.loginWithPlatform(this.channel, 0, true);
      }

	  this.channel.sendLoginEvent("qq");

      // The install check comes after the login call, so the toast only informs and does not stop
      // the attempt.
      if (!AppUtils.isPackageInstalled(this.activity, "com.tencent.mobileqq")) {
         ToastUtil.toastInfo(this.activity, "未安装QQ");
      }

   }
}
