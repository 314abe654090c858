package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class XunLuChannel2$15 implements Runnable {
   final XunLuChannel2 channel;
   final Activity activity;

   XunLuChannel2$15(XunLuChannel2 channel, Activity activity) {
      this.channel = channel;
      this.activity = activity;
   }

   /**
    * The dialog is created on first use.
    */
   public void run() {
      if (XunLuChannel2.getLoginDialog(this.channel) == null) {
         Logger.d(LogMode.LOGIN_REGISTER, "qqLoginDialog is null,initLoginDialog");
         XunLuChannel2.initLoginDialog(this.channel, this.activity);
      }

      // The full login dialog is shown when there is no stored login type or no user. The
      // auto-login prompt appears only when auto-login is on; otherwise nothing is shown.
      if (XunLuChannel2.getLoginType(this.channel) == null) {
         XunLuChannel2.setAutoLoginFlag(this.channel, false);
         XunLuChannel2.getLoginDialog(this.channel).show();
         Logger.d(LogMode.LOGIN_REGISTER, "qqLoginDialog.show ");
      } else if (channel.userInfo == null) {
         XunLuChannel2.setAutoLoginFlag(this.channel, false);
         XunLuChannel2.getLoginDialog(this.channel).show();
         Logger.d(LogMode.LOGIN_REGISTER, "user is null, qqLoginDialog.show ");
      } else if (XunLuChannel2.isAutoLogin(this.channel)) {
         Logger.d(LogMode.LOGIN_REGISTER, "自动登录，弹出自动登录窗口");
         if (channel.userInfo != null) {
            Logger.d(LogMode.LOGIN_REGISTER, "user != null 弹出登录窗口 ");
            if (XunLuChannel2.getLoginType(this.channel).equals("qq")) {
               XunLuChannel2.getLoginDialog(this.channel).showAutoLogin("QQ");
            } else {
               XunLuChannel2.getLoginDialog(this.channel).showAutoLogin("微信");
            }
         }
      }

   }
}
