/*
 * When run, reports logout finished with code 0 and a switch-account message to the channel
 * callback.
 */
package cn.draritro.gamesdk.channel.impl;

class LogoutRunnable implements Runnable {
    final LoginListener2 listener;

    LogoutRunnable(LoginListener2 loginListener2) {
        listener = loginListener2;
    }

    @Override
    public void run() {
        listener.channel.mCallback.logoutOnFinish(0, "切换账号");
    }
}
