/*
 * Polls orders at set points of a countdown. Three onTick cases and onFinish each call checkOrders
 * without passing a retry timer.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.CountDownTimer;

import cn.draritro.gamesdk.base.util.Logger;

class PayTimeoutTimer extends CountDownTimer {
    final Activity activity;
    final HuaweiChannel channel;

    PayTimeoutTimer(HuaweiChannel channel, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes left, rounded up: 13 min 30 s left gives 13 + 1 = 14, and exactly 8 min gives 8
        // + 1 = 9, so case 8 covers 7:00 to just under 8:00. A case fires on every tick inside its
        // minute, so how often it fires depends on countDownInterval.
        int min = (int) (millisUntilFinished / (60 * 1000)) + 1;
        switch (min) {
            case 14:
                Logger.d("第 1 分钟，SDK无支付回调定时补单任务");
                HuaweiChannel.checkOrders(this.activity, null);
                break;
            case 12:
                Logger.d("第 3 分钟，SDK无支付回调定时补单任务");
                HuaweiChannel.checkOrders(this.activity, null);
                break;
            case 8:
                Logger.d("第 7 分钟，SDK无支付回调定时补单任务");
                HuaweiChannel.checkOrders(this.activity, null);
                break;
        }
    }

    @Override
    public void onFinish() {
        // A final check runs when the countdown reaches zero.
        Logger.d("第 15 分钟，SDK无支付回调定时补单任务");
        HuaweiChannel.checkOrders(this.activity, null);
    }
}
