/*
 * Receives the JunHai dispatcher's init result and passes it to the callback of the
 * CommonSdkImplJunHai given at construction, logging the outcome after reporting it.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

class JunHaiInitCallback
  implements IDispatcherCb
{
  /**
   * The channel whose callback receives the result; it is set once in the constructor.
   */
  final CommonSdkImplJunHai outer;

  JunHaiInitCallback(CommonSdkImplJunHai outer) {
    this.outer = outer;
  }
  
  /**
   * Only code 0 reports init success; every other code reports -1 to the callback.
   */
  public void onFinished(int code, JSONObject result)
  {
    if (code == 0)
    {
      outer.callback.initOnFinish(0, "初始化成功");
      Logger.d(LogMode.LOGIN_REGISTER, "JunHai init->success");
      return;
    }
    outer.callback.initOnFinish(-1, "初始化失败");
    Logger.d(LogMode.LOGIN_REGISTER, "JunHai init->fail");
  }
}
