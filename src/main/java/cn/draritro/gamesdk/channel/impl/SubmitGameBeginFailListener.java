/*
 * Handles failure to submit game begin, either by reauthorising or by reporting login failure -2.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;

class SubmitGameBeginFailListener implements OnFailureListener {
    final HuaweiChannel channel;

    SubmitGameBeginFailListener(HuaweiChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.d(LogMode.LOGIN_REGISTER, "submitGameBegin -> onFailure. " + exception.getMessage());
        exception.printStackTrace();
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            String retMsg = "rtnCode : " + apiException.getStatusCode();
            // Code 7022 requests reauthorisation and returns without reporting failure. Other
            // ApiException codes report -2, and a non-ApiException failure is only logged.
            if (apiException.getStatusCode() == 7022) {
                // 重新授权
                HuaweiChannel.reAuthorize(this.channel);
                return;
            }
            HuaweiChannel.getCallback().onLoginFail(-2);
        }
    }
}
