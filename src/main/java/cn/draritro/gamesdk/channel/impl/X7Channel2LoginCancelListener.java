/*
 * When the login dialog is cancelled, clears the channel's dialogShowing flag and reports
 * loginOnFinish with code 2 through its callback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.content.DialogInterface;

class X7Channel2LoginCancelListener
  implements DialogInterface.OnCancelListener
{
  final X7Channel2 channel;

  X7Channel2LoginCancelListener(X7Channel2 channel)
  {
    this.channel = channel;
  }
  
  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    ((X7Channel2)this.channel).dialogShowing = false;
    this.channel.callback.loginOnFinish(2, "关闭登陆界面");
  }
}
