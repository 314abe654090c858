/*
 * Runnable that reports a logout to the game through parent.owner.callback.logoutOnFinish with
 * code 0.
 */
package cn.draritro.gamesdk.channel.impl;

class LogoutOnFinishRunnable implements Runnable {
    final LogoutTaskHolder parent;

    LogoutOnFinishRunnable(LogoutTaskHolder holder) {
        this.parent = holder;
    }

    @Override
    public void run() {
        //回调到游戏中
        parent.owner.callback.logoutOnFinish(0, "注销账号");
    }

}
