package cn.draritro.gamesdk.channel.impl;

import com.duwan.sdk.callback.DWCallback;

class DuWanNoopCallback
  implements DWCallback
{
  final CommonSdkImplDuWan duWan;

  DuWanNoopCallback(CommonSdkImplDuWan duWan) {
    this.duWan = duWan;
  }
  
  /**
   * Ignores both the result code and the message.
   */
  public void onResult(int code, String message) {}
}
