/*
 * Runs a countdown that re-queries orders while a failed delivery is retried. It passes itself to
 * checkOrders, so a later successful delivery can cancel it.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.CountDownTimer;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class RetryCheckTimer extends CountDownTimer {
    final Activity activity;

    RetryCheckTimer(long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int second = (int) (millisUntilFinished / 1000);
        // Remaining time is truncated to whole seconds, so 30.9 s gives 30. Case 30 falls through
        // into case 20: at 30 s both messages are logged and checkOrders runs, and at 20 s only
        // the second message is logged before checkOrders. A case fires on every tick whose
        // truncated value matches.
        switch (second) {
            case 30:
                Logger.d(LogMode.PAY, "5s后重试");
                // 继续执行查单
            case 20:
                Logger.d(LogMode.PAY, "10s后重试");
                HuaweiChannel.checkOrders(this.activity, this);
                break;
        }
    }

    @Override
    public void onFinish() {
        Logger.d(LogMode.PAY, "20s后重试");
        // Clears the retrying flag before the final check, which still receives this timer.
        HuaweiChannel.setRetrying(false);
        HuaweiChannel.checkOrders(this.activity, this);
    }
}
