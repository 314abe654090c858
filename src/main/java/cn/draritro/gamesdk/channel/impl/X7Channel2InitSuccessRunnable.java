/*
 * A Runnable that reports init success, code 0, through parent.channel's implCallback.
 */
package cn.draritro.gamesdk.channel.impl;

class X7Channel2InitSuccessRunnable
  implements Runnable
{
  final X7Channel2$1 parent;

  X7Channel2InitSuccessRunnable(X7Channel2$1 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    ((X7Channel2)this.parent.channel).implCallback.initOnFinish(0, "初始化成功");
  }
}
