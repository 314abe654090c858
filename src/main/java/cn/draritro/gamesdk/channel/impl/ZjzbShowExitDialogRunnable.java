/*
 * When run, asks ZjzbSdkImpl to show its exit dialog, using the owner and activity held by the
 * wrapped ZjzbSdkImpl$2.
 */
package cn.draritro.gamesdk.channel.impl;

class ZjzbShowExitDialogRunnable implements Runnable {
    final ZjzbSdkImpl$2 outer;

    ZjzbShowExitDialogRunnable(ZjzbSdkImpl$2 outer) {
        this.outer = outer;
    }

    public void run() {
        ZjzbSdkImpl.showExitDialog(this.outer.owner, this.outer.activity);
    }
}
