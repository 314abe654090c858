package cn.draritro.gamesdk.channel.impl;

/**
 * Opens the owner's exit dialog for the activity captured by the enclosing object.
 */
class ZjzbSdkImpl$2$1 implements Runnable {
    final ZjzbSdkImpl$2 outer;

    ZjzbSdkImpl$2$1(ZjzbSdkImpl$2 outer) {
        this.outer = outer;
    }

    public void run() {
        ZjzbSdkImpl.showExitDialog(this.outer.owner, this.outer.activity);
    }
}
