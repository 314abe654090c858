/*
 * Maps a failed purchase to a result. IapApiException 60051 starts a charge retry with no timer
 * and sends no callback here. 60055 launches the status's resolution with request code 4000 and
 * falls back to onPayFinish(-2) if that throws. Every other IAP code, and every exception that is
 * not an IapApiException, reports -2.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;

class PayFailListener implements OnFailureListener {

    final HmsChannel channel;
    final Activity activity;

    PayFailListener(HmsChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        K3Logger.d(K3LogMode.PAY, "支付失败 : " + e.getMessage());
        if (e instanceof IapApiException) {
            IapApiException iapException = (IapApiException) e;
            int errCode = iapException.getStatusCode();
            switch (errCode) {
                case 60051:
                    // No failure is reported on this path; the outcome is left to the retry.
                    HmsChannel.retryCharge(channel, activity, null);
                    break;
                case 60055:
                    try {
                        Status status = iapException.getStatus();
                        status.startResolutionForResult(activity, 4000);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        if (channel.callback != null) {
                            channel.callback.onPayFinish(-2, null);
                        }
                    }
                    break;
                default:
                    if (channel.callback != null) {
                        channel.callback.onPayFinish(-2, null);
                    }
                    break;
            }
        } else {
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, null);
            }
        }
    }

}
