/*
 * A Runnable that reports an init failure, code -1, through parent.channel's implCallback.
 */
package cn.draritro.gamesdk.channel.impl;

class X7Channel2InitFailRunnable
  implements Runnable
{
  final X7Channel2$1 parent;

  X7Channel2InitFailRunnable(X7Channel2$1 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    ((X7Channel2)this.parent.channel).implCallback.initOnFinish(-1, "初始化失败");
  }
}
