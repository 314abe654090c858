/*
 * Decides which login UI to show when run. It builds the login dialog when none exists yet. With
 * no saved login type or no user held, it turns auto-login off and shows the full chooser.
 * Otherwise, when auto-login is on, it shows the auto-login prompt, labelled "QQ" for a saved "qq"
 * type and "微信" for any other type.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class X7Channel2ShowLoginTask
  implements Runnable
{
  final X7Channel2 channel;
  final Activity activity;

  X7Channel2ShowLoginTask(X7Channel2 channel, Activity activity)
  {
    this.channel = channel;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // The dialog is built with this task's activity only when getLoginDialog returns null.
    if (X7Channel2.getLoginDialog(this.channel) == null)
    {
      Logger.d(LogMode.LOGIN_REGISTER, "qqLoginDialog is null,initLoginDialog");
      X7Channel2.initLoginDialog(this.channel, this.activity);
    }
    // The checks run in order; when a saved type and a user both exist but auto-login is off, no
    // branch shows anything.
    if (X7Channel2.getLastLoginType(this.channel) == null)
    {
      X7Channel2.setAutoLogin(this.channel, false);
      X7Channel2.getLoginDialog(this.channel).show();
      Logger.d(LogMode.LOGIN_REGISTER, "qqLoginDialog.show ");
    }
    else if (((X7Channel2)this.channel).user == null)
    {
      X7Channel2.setAutoLogin(this.channel, false);
      X7Channel2.getLoginDialog(this.channel).show();
      Logger.d(LogMode.LOGIN_REGISTER, "user is null, qqLoginDialog.show ");
    }
    else if (X7Channel2.isAutoLogin(this.channel))
    {
      Logger.d(LogMode.LOGIN_REGISTER, "自动登录，弹出自动登录窗口");
      if (((X7Channel2)this.channel).user != null)
      {
        Logger.d(LogMode.LOGIN_REGISTER, "user != null 弹出登录窗口 ");
        if (X7Channel2.getLastLoginType(this.channel).equals("qq")) {
          X7Channel2.getLoginDialog(this.channel).showAutoLogin("QQ");
        } else {
          X7Channel2.getLoginDialog(this.channel).showAutoLogin("微信");
        }
      }
    }
  }
}
