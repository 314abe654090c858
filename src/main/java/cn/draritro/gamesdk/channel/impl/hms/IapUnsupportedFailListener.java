/*
 * Handles a failed check of the payment environment. onPayFinish(-2) is sent first when a callback
 * is set, and an IapApiException then gets extra handling. Status 60050 launches the status's
 * resolution with request code 2000 when it has one. Status 60054 shows a toast saying the region
 * does not support this payment. Other codes stop there.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.content.IntentSender;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;

class IapUnsupportedFailListener implements OnFailureListener {

    final HmsChannel channel;
    final Activity activity;

    IapUnsupportedFailListener(HmsChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        K3Logger.d(K3LogMode.PAY, "不支持华为hms Iap支付服务");
        if (channel.callback != null) {
            channel.callback.onPayFinish(-2, "不支持华为hms Iap支付服务");
        }
        if (e instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) e;
            Status status = iapApiException.getStatus();
            K3Logger.d(K3LogMode.PAY, "不支持华为hms Iap支付服务. status=" + iapApiException.getStatus());
            switch (status.getStatusCode()) {
                case 60050:
                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(activity, 2000);
                        } catch (IntentSender.SendIntentException exp) {
                            K3Logger.d(K3LogMode.PAY, "SendIntentException : " + exp.getMessage());
                        }
                    }
                    break;
                case 60054:
                    K3ToastUtils.showLong(activity, "所在地区不支持该支付");
                    break;
            }
        }
    }

}
