/*
 * When run, reports a successful logout (code 0) through the callback of the owner that the
 * wrapped ZjzbSdkImpl$7 holds.
 */
package cn.draritro.gamesdk.channel.impl;

class ZjzbLogoutRunnable implements Runnable {
    final ZjzbSdkImpl$7 outer;

    ZjzbLogoutRunnable(ZjzbSdkImpl$7 zjzbSdkImpl$7) {
        this.outer = zjzbSdkImpl$7;
    }

    public void run() {
        this.outer.owner.callback.logoutOnFinish(0, "注销账号");
    }
}
