/*
 * Logs a recharge failure under the PAY log mode and reports onPayFinish(-2) through
 * parent.channel's implCallback, the same -2 the pay listener reports for a failed ret.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class X7Channel2PayFailRunnable
  implements Runnable
{
  final X7Channel2$3 parent;

  X7Channel2PayFailRunnable(X7Channel2$3 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    Logger.d(LogMode.PAY, "XunLu charge -> rechargeFaile");
    this.parent.channel.implCallback.onPayFinish(-2);
  }
}
