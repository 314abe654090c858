/*
 * A CountDownTimer that calls retryCharge with no timer in three minute-long windows of its
 * countdown and once more when it finishes.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.os.CountDownTimer;

import cn.draritro.component.tools.log.K3Logger;

class ChargeRetryTimer extends CountDownTimer {

    final HmsChannel channel;
    final Activity activity;

    ChargeRetryTimer(HmsChannel channel, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes left, rounded up: 800000 ms is 13 whole minutes, plus 1 gives 14. Case 14
        // therefore covers the span from just under 14 down to 13 minutes left and runs on every
        // tick inside it.
        int minute = (int) ((millisUntilFinished / 60000) + 1);
        switch (minute) {
            case 14:
                K3Logger.d("第 1 分钟，SDK无支付回调定时补单任务");
                HmsChannel.retryCharge(channel, activity, null);
                break;
            case 12:
                K3Logger.d("第 3 分钟，SDK无支付回调定时补单任务");
                HmsChannel.retryCharge(channel, activity, null);
                break;
            case 8:
                K3Logger.d("第 7 分钟，SDK无支付回调定时补单任务");
                HmsChannel.retryCharge(channel, activity, null);
                break;
        }
    }

    @Override
    public void onFinish() {
        K3Logger.d("第 15 分钟，SDK无支付回调定时补单任务");
        HmsChannel.retryCharge(channel, activity, null);
    }

}
