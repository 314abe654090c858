/*
 * Handles the two buttons of the auto-login prompt for YsdkDialogChannel. Confirming finishes
 * login with the saved account; cancelling starts a fresh login and switches the dialog to its
 * login view.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.util.H5PayHelper.AutoLoginListener;

class YsdkDialogAutoLoginListener implements AutoLoginListener {
   final YsdkDialogChannel channel;
   final Activity activity;

   YsdkDialogAutoLoginListener(YsdkDialogChannel channel, Activity activity) {
      this.channel = channel;
      this.activity = activity;
   }

   public void onConfirm() {
      this.channel.loginCancelled = false;
      Logger.d(LogMode.LOGIN_REGISTER, "自动登录发送登录回调");
      // Auto-login runs only when a saved user with a non-empty openid exists; otherwise
      // confirming just clears loginCancelled.
      if (channel.userInfo != null && !TextUtils.isEmpty(channel.userInfo.openid)) {
         Logger.d(LogMode.LOGIN_REGISTER, "自动登录发送登录回调");
         YsdkDialogChannel.autoLogin(this.channel);
      }

   }

   public void onCancel() {
      Logger.d(LogMode.LOGIN_REGISTER, "login dialog onSwitchUser");
      this.channel.loginWithActivity(this.activity);
      YsdkDialogChannel.getLoginDialog(this.channel).switchToLoginView();
   }
}
