/*
 * When run, reports login failure code -1 to the callback of the listener's channel.
 */
package cn.draritro.gamesdk.channel.impl;

class LoginFailRunnable implements Runnable {
    final LoginListener2 listener;

    LoginFailRunnable(LoginListener2 loginListener2) {
        listener = loginListener2;
    }

    @Override
    public void run() {
        listener.channel.mCallback.onLoginFail(-1);
    }
}
