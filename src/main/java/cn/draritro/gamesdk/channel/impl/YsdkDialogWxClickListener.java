/*
 * Handles the WeChat button on the login dialog. It hides the dialog, resolves any pending
 * auto-login, starts a WeChat login through the channel and then sends a "wx" login event.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.view.View;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.tencent.ysdk.api.YSDKApi;

class YsdkDialogWxClickListener implements View.OnClickListener {
   final YsdkDialogChannel channel;
   final Activity activity;

   YsdkDialogWxClickListener(YsdkDialogChannel channel, Activity activity) {
      this.channel = channel;
      this.activity = activity;
   }

   /**
    * WeChat button, mirroring the QQ button with platform 1 and type "wx".
    */
   public void onClick(View v) {
      // Reset on every press. The retry loop in YsdkDialogUserListener stops early only while this
      // flag is true.
      this.channel.loginCancelled = false;
      YsdkDialogChannel.getLoginDialog(this.channel).hide();
      if (YsdkDialogChannel.isAutoLogin(this.channel)) {
         // userInfo must be set whenever auto-login is pending, or this line throws a
         // NullPointerException.
         if (channel.userInfo.loginType.equals("wx")) {
            YsdkDialogChannel.getLoginDialog(this.channel).confirmAutoLogin();
            Logger.d(LogMode.LOGIN_REGISTER, "已经授权自动登录，取消wx事件，通知登录");
            return;
         }

         // This path is reached only when the pending auto-login belongs to another account type.
         // The stored tickets are cleared before the new login starts.
         YsdkDialogChannel.getLoginDialog(this.channel).cancelAutoLogin();
         Logger.d(LogMode.LOGIN_REGISTER, "取消自动登录，清除票据");
         YsdkDialogChannel.resetLoginState(this.channel);
      }

      // With no stored type, or an existing "wx" type, the login starts directly with false. Any
      // other stored type first logs out of YSDK and sets userUid to "wx", then passes true.
      if (YsdkDialogChannel.getLoginType(this.channel) == null || YsdkDialogChannel.getLoginType(this.channel).equals("wx")) {
         YsdkDialogChannel.loginWithPlatform(this.channel, 1, false);
      } else {
         YSDKApi.logout();
		  this.channel.userUid = "wx";
         YsdkDialogChannel.loginWithPlatform(this.channel, 1, true);
      }

	  // The event is sent after either login branch, but not on the early return that confirms
	  // auto-login.
	  this.channel.sendLoginEvent("wx");
      // The login is still started when WeChat is missing; the toast only tells the user to scan a
      // code instead.
      if (!YsdkDialogChannel.isWeChatInstalled()) {
         ToastUtil.toastInfo(this.activity, "未安装微信,进行微信扫码登陆");
      }

   }
}
