/*
 * Receives YSDK share results and ignores all three outcomes, cancel, error and success; the
 * channel passed in is only stored.
 */
package cn.draritro.gamesdk.channel.impl;

import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;

class X7Channel2ShareCallback
  implements ShareCallBack
{
  final X7Channel2 channel;

  X7Channel2ShareCallback(X7Channel2 channel)
  {
    this.channel = channel;
  }
  
  public void onCancel(ShareRet ret) {}
  
  public void onError(ShareRet ret) {}
  
  public void onSuccess(ShareRet ret) {}
}
