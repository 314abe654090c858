/*
 * When run, logs the failed charge and reports payment finished with code -2 to the callback of
 * the wrapped pay runnable's channel.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class PayFailRunnable implements Runnable {
    final PayRunnable runnable;

    PayFailRunnable(PayRunnable payRunnable) {
        runnable = payRunnable;
    }

    @Override
    public void run() {
        Logger.d(LogMode.PAY, "XunLu charge -> rechargeFaile");
        runnable.channel.mCallback.onPayFinish(-2);
    }
}
