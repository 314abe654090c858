/*
 * When run, starts an SM platform payment with the stored activity and pay info. Its listener logs
 * success, failure or cancellation, and nothing else happens for any of them.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;

import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;

class PayRunnable implements Runnable {

    final Activity activity;
    final PayInfo payInfo;
    final XmGameChannel channel;

    PayRunnable(XmGameChannel xmGameChannel, Activity activity2, PayInfo payInfo2) {
        channel = xmGameChannel;
        activity = activity2;
        payInfo = payInfo2;
    }

    @Override
    public void run() {
        // Each callback casts its argument to String. A null argument is logged as "null", while
        // an argument of any other type throws ClassCastException.
        SMPlatformManager.getInstance().pay(activity, payInfo, new SMPayListener() {

            @Override
            public void onPaySuccess(Object arg0) {
                Logger.d("回调了成功：" + (String) arg0);
            }

            @Override
            public void onPayFailed(Object arg0) {
                Logger.d("回调了失败:" + (String) arg0);
            }

            @Override
            public void onPayCancell(Object arg0) {
                Logger.d("回调了取消：" + (String) arg0);
            }
        });
    }
}
