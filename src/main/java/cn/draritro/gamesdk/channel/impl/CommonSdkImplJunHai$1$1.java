package cn.draritro.gamesdk.channel.impl;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

class CommonSdkImplJunHai$1$1
  implements IDispatcherCb
{
  final CommonSdkImplJunHai$1 outer;

  CommonSdkImplJunHai$1$1(CommonSdkImplJunHai$1 outer) {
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
