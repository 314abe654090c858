/*
 * Runnable that shows the login dialog for YsdkDialogChannel, creating the dialog on first use.
 * With no login type or no saved user, it clears the auto-login flag and shows the normal dialog.
 * Otherwise, if auto-login is on, it shows the auto-login prompt, labelled QQ for a "qq" type and
 * 微信 for any other.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class YsdkDialogShowTask implements Runnable {
   final YsdkDialogChannel channel;
   final Activity activity;

   YsdkDialogShowTask(YsdkDialogChannel channel, Activity activity) {
      this.channel = channel;
      this.activity = activity;
   }

   public void run() {
      // The dialog is created lazily with this task's activity, so the branches below can use it.
      if (YsdkDialogChannel.getLoginDialog(this.channel) == null) {
         Logger.d(LogMode.LOGIN_REGISTER, "qqLoginDialog is null,initLoginDialog");
         YsdkDialogChannel.initLoginDialog(this.channel, this.activity);
      }

      if (YsdkDialogChannel.getLoginType(this.channel) == null) {
         YsdkDialogChannel.setAutoLoginFlag(this.channel, false);
         YsdkDialogChannel.getLoginDialog(this.channel).show();
         Logger.d(LogMode.LOGIN_REGISTER, "qqLoginDialog.show ");
      } else if (channel.userInfo == null) {
         YsdkDialogChannel.setAutoLoginFlag(this.channel, false);
         YsdkDialogChannel.getLoginDialog(this.channel).show();
         Logger.d(LogMode.LOGIN_REGISTER, "user is null, qqLoginDialog.show ");
      } else if (YsdkDialogChannel.isAutoLogin(this.channel)) {
         Logger.d(LogMode.LOGIN_REGISTER, "自动登录，弹出自动登录窗口");
         if (channel.userInfo != null) {
            Logger.d(LogMode.LOGIN_REGISTER, "user != null 弹出登录窗口 ");
            if (YsdkDialogChannel.getLoginType(this.channel).equals("qq")) {
               YsdkDialogChannel.getLoginDialog(this.channel).showAutoLogin("QQ");
            } else {
               YsdkDialogChannel.getLoginDialog(this.channel).showAutoLogin("微信");
            }
         }
      }

   }
}
