/*
 * A CountDownTimer that re-runs the charge check at set points in its countdown and once more at
 * the end, passing itself to retryCharge each time.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.os.CountDownTimer;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

class ChargeRetryCountDownTimer extends CountDownTimer {

    final HmsChannel channel;
    final Activity activity;

    ChargeRetryCountDownTimer(HmsChannel channel, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, truncated: 30999 ms gives 30. Each case runs on every tick that
        // lands in its one-second window, so how often depends on the interval the creator chose.
        int second = (int) (millisUntilFinished / 1000);
        switch (second) {
            case 30:
                K3Logger.d(K3LogMode.PAY, "5s后重试");
                // falls through
            case 20:
                K3Logger.d(K3LogMode.PAY, "10s后重试");
                HmsChannel.retryCharge(channel, activity, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish() {
        K3Logger.d(K3LogMode.PAY, "20s后重试");
        // The retrying flag is cleared before the final retry at the end of the countdown.
        HmsChannel.setChargeRetrying(false);
        HmsChannel.retryCharge(channel, activity, this);
    }

}
