package cn.draritro.gamesdk.channel.impl;

import com.duwan.sdk.callback.DWCallback;

class CommonSdkImplDuWan$3
  implements DWCallback
{
  final CommonSdkImplDuWan duWan;

  CommonSdkImplDuWan$3(CommonSdkImplDuWan duWan) {
    this.duWan = duWan;
  }
  
  /**
   * Ignores both the result code and the message.
   */
  public void onResult(int code, String message) {}
}
