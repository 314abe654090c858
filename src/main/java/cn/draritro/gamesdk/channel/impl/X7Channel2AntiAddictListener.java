/*
 * Receives YSDK anti-addiction notices for the channel and defers them to the channel's handler.
 * For a ret of 0, each notice logs, wraps the AntiAddictRet as the obj of a message and posts it
 * with a 3000 ms delay: 8001 for a login limit and 8000 for a time limit. Any other ret is
 * ignored. The rule-family switch does not change which message is sent.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Message;

import cn.draritro.gamesdk.base.util.Logger;

import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

class X7Channel2AntiAddictListener
  implements AntiAddictListener
{
  final X7Channel2 channel;

  X7Channel2AntiAddictListener(X7Channel2 channel)
  {
    this.channel = channel;
  }
  
  public void onLoginLimitNotify(AntiAddictRet antiAddictRet)
  {
    // A nonzero ret produces no log and no message.
    if (antiAddictRet.ret == 0)
    {
      // ruleFamily must not be null here; hashCode on null throws NullPointerException before any
      // message is sent.
      String ruleFamily = antiAddictRet.ruleFamily;
      String rule;
      // the rule family is only compared; every rule leads to the same notice
      switch (ruleFamily.hashCode())
      {
      case -1730106652: 
        rule = "xg_holiday_tip";
        ruleFamily.equals(rule);
        break;
      case -1574067356: 
        rule = "xg_guset";
        ruleFamily.equals(rule);
        break;
      case -1462853613: 
        rule = "xg_work_noplay";
        ruleFamily.equals(rule);
        break;
      case -51667709: 
        rule = "xg_alltime_noplaytime";
        ruleFamily.equals(rule);
        break;
      case 473843133: 
        rule = "xg_work_tip";
        ruleFamily.equals(rule);
        break;
      case 2129122700: 
        rule = "xg_holiday_noplay";
        ruleFamily.equals(rule);
        break;
      default: 
        break;
      }
      Logger.d("onLoginLimitNotify 登录防沉迷回调，延迟3s弹框");
      Message message = new Message();
      message.what = 8001;
      message.obj = antiAddictRet;
      // The handler receives message 8001 with the AntiAddictRet as obj after 3000 ms; what it
      // shows is decided there.
      X7Channel2.getHandler(this.channel).sendMessageDelayed(message, 3000L);
    }
  }
  
  public void onTimeLimitNotify(AntiAddictRet antiAddictRet)
  {
    // As with the login notice, a nonzero ret is dropped silently.
    if (antiAddictRet.ret == 0)
    {
      // Needs a non-null ruleFamily for the same reason as in onLoginLimitNotify.
      String ruleFamily = antiAddictRet.ruleFamily;
      String rule;
      // the rule family is only compared; every rule leads to the same notice
      switch (ruleFamily.hashCode())
      {
      case -1730106652: 
        rule = "xg_holiday_tip";
        ruleFamily.equals(rule);
        break;
      case -1574067356: 
        rule = "xg_guset";
        ruleFamily.equals(rule);
        break;
      case -1462853613: 
        rule = "xg_work_noplay";
        ruleFamily.equals(rule);
        break;
      case -51667709: 
        rule = "xg_alltime_noplaytime";
        ruleFamily.equals(rule);
        break;
      case 473843133: 
        rule = "xg_work_tip";
        ruleFamily.equals(rule);
        break;
      case 2129122700: 
        rule = "xg_holiday_noplay";
        ruleFamily.equals(rule);
        break;
      default: 
        break;
      }
      Logger.d("onTimeLimitNotify 时长限制防沉迷回调");
      Message message = new Message();
      message.what = 8000;
      message.obj = antiAddictRet;
      // Same 3000 ms delay as the login notice, but with what 8000.
      X7Channel2.getHandler(this.channel).sendMessageDelayed(message, 3000L);
    }
  }
}
