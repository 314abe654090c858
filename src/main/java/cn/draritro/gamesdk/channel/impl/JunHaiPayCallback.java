package cn.draritro.gamesdk.channel.impl;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

class JunHaiPayCallback
  implements IDispatcherCb
{
  final CommonSdkImplJunHai outer;

  JunHaiPayCallback(CommonSdkImplJunHai outer) {
    this.outer = outer;
  }
  
  /**
   * Pay result: code 0 is passed on as 0, every other code as -2.
   */
  public void onFinished(int code, JSONObject result)
  {
    if (code == 0)
    {
      outer.callback.onPayFinish(0);
      return;
    }
    outer.callback.onPayFinish(-2);
  }
}
