package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

class JunHaiLoginCallback
  implements IDispatcherCb
{
  final CommonSdkImplJunHai outer;

  JunHaiLoginCallback(CommonSdkImplJunHai outer) {
    this.outer = outer;
  }
  
  /**
   * On code 0 the result JSON goes to handleLogin; any other code reports login failure as -1.
   */
  public void onFinished(int code, JSONObject result)
  {
    if (code == 0)
    {
      CommonSdkImplJunHai.handleLogin(outer, result);
      return;
    }
    outer.callback.onLoginFail(-1);
    Logger.d(LogMode.LOGIN_REGISTER, "JunHai login->fail");
  }
}
