/*
 * A Runnable that reports logoutOnFinish with code 0 and the account-switch message through
 * parent.outer's implCallback.
 */
package cn.draritro.gamesdk.channel.impl;

class X7Channel2SwitchAccountRunnable
  implements Runnable
{
  final X7Channel2$2 parent;

  X7Channel2SwitchAccountRunnable(X7Channel2$2 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    ((X7Channel2)this.parent.outer).implCallback.logoutOnFinish(0, "切换账号");
  }
}
