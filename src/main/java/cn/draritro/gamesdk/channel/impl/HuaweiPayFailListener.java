/*
 * Turns an IAP purchase failure into a follow-up action chosen by the status code.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Handles IAP purchase failures. Failures that are not IapApiException report -1, as the other failures do.
 */
class HuaweiPayFailListener implements OnFailureListener {
    /**
     * This activity is used both for the order check and as the host that launches the resolution
     * screen.
     */
    final Activity activity;
    final HuaweiChannel channel;

    HuaweiPayFailListener(HuaweiChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.d(LogMode.PAY, "支付失败 : " + exception.getMessage());
        if (exception instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) exception;
            int statusCode = iapApiException.getStatusCode();
            // Code 60051 queries owned purchases again without a retry timer and sends no pay
            // result here. Code 60055 opens the resolution screen the exception carries, with
            // request code 4000, and reports -1 only if launching it throws.
            if (statusCode == 60051) {
                // 继续查询凭据接口
                HuaweiChannel.checkOrders(this.activity, null);
            } else if (statusCode == 60055) {
                try {
                    Status status = iapApiException.getStatus();
                    status.startResolutionForResult(this.activity, 4000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    HuaweiChannel.getCallback().onPayFinish(-1);
                }
            } else {
                HuaweiChannel.getCallback().onPayFinish(-1);
            }
        } else {
            HuaweiChannel.getCallback().onPayFinish(-1);
        }
    }
}
