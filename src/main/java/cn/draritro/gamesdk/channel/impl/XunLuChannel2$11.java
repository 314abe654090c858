package cn.draritro.gamesdk.channel.impl;

import android.content.DialogInterface;

class XunLuChannel2$11 implements DialogInterface.OnCancelListener {
   final XunLuChannel2 channel;

   XunLuChannel2$11(XunLuChannel2 channel) {
      this.channel = channel;
   }

   /**
    * Closing the login dialog clears loginCancelled and reports code 2 to the game.
    */
   public void onCancel(DialogInterface dialog) {
      this.channel.loginCancelled = false;
      XunLuChannel2.getCallback(this.channel).loginOnFinish(2, "关闭登陆界面");
   }
}
