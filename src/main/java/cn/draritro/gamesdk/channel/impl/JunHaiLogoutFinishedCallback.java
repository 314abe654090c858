package cn.draritro.gamesdk.channel.impl;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

class JunHaiLogoutFinishedCallback
  implements IDispatcherCb
{
  final CommonSdkImplJunHai$1 outer;

  JunHaiLogoutFinishedCallback(CommonSdkImplJunHai$1 outer) {
    this.outer = outer;
  }
  
  /**
   * Reports logout as successful, whatever code and result the dispatcher passes.
   */
  public void onFinished(int code, JSONObject result)
  {
    outer.commonSdk.callback.logoutOnFinish(0, "账号注销");
  }
}
