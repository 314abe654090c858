/*
 * When the login dialog is cancelled, clears the channel's loginCancelled flag and reports
 * loginOnFinish with code 2.
 */
package cn.draritro.gamesdk.channel.impl;

import android.content.DialogInterface;

class YsdkDialogCancelListener implements DialogInterface.OnCancelListener {
   final YsdkDialogChannel channel;

   YsdkDialogCancelListener(YsdkDialogChannel channel) {
      this.channel = channel;
   }

   public void onCancel(DialogInterface dialog) {
      this.channel.loginCancelled = false;
      YsdkDialogChannel.getCallback(this.channel).loginOnFinish(2, "关闭登陆界面");
   }
}
