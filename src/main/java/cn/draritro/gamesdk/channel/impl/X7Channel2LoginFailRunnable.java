/*
 * A Runnable that reports a login failure, code -1, through parent.outer's implCallback.
 */
package cn.draritro.gamesdk.channel.impl;

class X7Channel2LoginFailRunnable
  implements Runnable
{
  final X7Channel2$2 parent;

  X7Channel2LoginFailRunnable(X7Channel2$2 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    ((X7Channel2)this.parent.outer).implCallback.onLoginFail(-1);
  }
}
