/*
 * Answers the two choices of the auto-login dialog for an X7Channel2. Continuing signs in with the
 * saved user and reports login success. Switching clears the login and resets the dialog's view.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.util.H5PayHelper;

/**
 * Listener for the auto-login dialog.
 */
class X7Channel2AutoLoginListener
  implements H5PayHelper.AutoLoginListener
{
  final X7Channel2 channel;
  final Activity activity;

  X7Channel2AutoLoginListener(X7Channel2 channel, Activity activity)
  {
    this.channel = channel;
    this.activity = activity;
  }
  
  @Override
  public void onAutoLogin()
  {
    ((X7Channel2)this.channel).dialogShowing = false;
    Logger.d(LogMode.LOGIN_REGISTER, "自动登录发送登录回调");
    // With no user or an empty openid, auto-login ends silently; dialogShowing has already been
    // cleared.
    if ((((X7Channel2)this.channel).user == null) || (TextUtils.isEmpty(((X7Channel2)this.channel).user.openid))) {
      return;
    }
    Logger.d(LogMode.LOGIN_REGISTER, "自动登录发送登录回调");
    // Only reached when a user with a non-empty openid is present.
    X7Channel2.notifyLoginSuccess(this.channel);
  }
  
  @Override
  public void onSwitchUser()
  {
    Logger.d(LogMode.LOGIN_REGISTER, "login dialog onSwitchUser");
    // The login is cleared first, and then the login dialog held by the channel is reset.
    this.channel.clearLogin(this.activity);
    X7Channel2.getLoginDialog(this.channel).resetView();
  }
}
