package cn.draritro.gamesdk.channel.impl;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

class JunHaiLogoutCallback
  implements IDispatcherCb
{
  final CommonSdkImplJunHai outer;

  JunHaiLogoutCallback(CommonSdkImplJunHai outer) {
    this.outer = outer;
  }
  
  /**
   * Logout is always reported as success; code and result are ignored.
   */
  public void onFinished(int code, JSONObject result)
  {
    outer.callback.logoutOnFinish(0, "账号注销");
  }
}
