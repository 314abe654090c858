/*
 * Handles a tap on the WeChat option of the login dialog. It hides the dialog and settles any
 * pending auto-login, then starts a WeChat login (platform 1) and saves "wx" as the last login
 * type. When WeChat is not installed, a toast about scan login appears after the login has
 * started.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.view.View;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.tencent.ysdk.api.YSDKApi;

class X7Channel2WxClickListener
  implements View.OnClickListener
{
  final X7Channel2 channel;
  final Activity activity;

  X7Channel2WxClickListener(X7Channel2 channel, Activity activity)
  {
    this.channel = channel;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    ((X7Channel2)this.channel).dialogShowing = false;
    X7Channel2.getLoginDialog(this.channel).hide();
    // With auto-login on, user must be non-null; a saved WeChat user only confirms the auto-login,
    // while any other type cancels it and clears the ticket before a fresh WeChat login.
    if (X7Channel2.isAutoLogin(this.channel))
    {
      if (((X7Channel2)this.channel).user.loginType.equals("wx"))
      {
        X7Channel2.getLoginDialog(this.channel).notifyLogin();
        Logger.d(LogMode.LOGIN_REGISTER, "已经授权自动登录，取消wx事件，通知登录");
        return;
      }
      X7Channel2.getLoginDialog(this.channel).cancelAutoLogin();
      Logger.d(LogMode.LOGIN_REGISTER, "取消自动登录，清除票据");
      X7Channel2.clearTicket(this.channel);
    }
    // switching from another login type requires logging out of YSDK first
    if ((X7Channel2.getLastLoginType(this.channel) != null) && (!X7Channel2.getLastLoginType(this.channel).equals("wx")))
    {
      YSDKApi.logout();
      this.channel.token = "wx";
      X7Channel2.loginWithPlatform(this.channel, 1, true);
    }
    else
    {
      // No earlier type, or an earlier WeChat login, starts the login without the logout step and
      // passes false.
      X7Channel2.loginWithPlatform(this.channel, 1, false);
    }
    this.channel.saveLoginType("wx");
    if (!X7Channel2.isWeChatInstalled()) {
      ToastUtil.toastInfo(this.activity, "未安装微信,进行微信扫码登陆");
    }
  }
}
