/*
 * Handles a tap on the QQ option of the login dialog. It hides the dialog and settles any pending
 * auto-login, then starts a QQ login (platform 0) and saves "qq" as the last login type. When the
 * QQ app is not installed, a toast appears after the login has already been started.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.view.View;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.tools.AppUtils;

import com.tencent.ysdk.api.YSDKApi;

class X7Channel2QQClickListener
  implements View.OnClickListener
{
  final X7Channel2 channel;
  final Activity activity;

  X7Channel2QQClickListener(X7Channel2 channel, Activity activity)
  {
    this.channel = channel;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    ((X7Channel2)this.channel).dialogShowing = false;
    X7Channel2.getLoginDialog(this.channel).hide();
    // With auto-login on, user must be non-null; a saved QQ user only confirms the auto-login,
    // while any other type cancels it and clears the saved ticket before a fresh QQ login.
    if (X7Channel2.isAutoLogin(this.channel))
    {
      if (((X7Channel2)this.channel).user.loginType.equals("qq"))
      {
        X7Channel2.getLoginDialog(this.channel).notifyLogin();
        Logger.d(LogMode.LOGIN_REGISTER, "已经授权自动登录，取消qq事件，通知登录");
        return;
      }
      X7Channel2.getLoginDialog(this.channel).cancelAutoLogin();
      Logger.d(LogMode.LOGIN_REGISTER, "取消自动登录，清除票据");
      X7Channel2.clearTicket(this.channel);
    }
    // switching from another login type requires logging out of YSDK first
    if ((X7Channel2.getLastLoginType(this.channel) != null) && (!X7Channel2.getLastLoginType(this.channel).equals("qq")))
    {
      YSDKApi.logout();
      this.channel.token = "qq";
      X7Channel2.loginWithPlatform(this.channel, 0, true);
    }
    else
    {
      // No earlier type, or an earlier QQ login, starts the login without the logout step and
      // passes false.
      X7Channel2.loginWithPlatform(this.channel, 0, false);
    }
    this.channel.saveLoginType("qq");
    if (!AppUtils.isPackageInstalled(this.activity, "com.tencent.mobileqq")) {
      ToastUtil.toastInfo(this.activity, "未安装QQ");
    }
  }
}
