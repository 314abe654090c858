/*
 * Reacts to a failed HMS initialisation. It first clears the channel's initializing flag and then
 * sorts ApiException status codes. Codes 7401, 7400 and 7002 are logged (7002 also shows a network
 * toast) and reported to the game as init failure -1. Codes 907135003 and -10 restart
 * initialisation without login and report nothing. Other codes are logged and reported as -1, and
 * a non-ApiException failure only clears the flag.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;

class HuaweiInitFailListener implements OnFailureListener {
    final Activity activity;
    final HuaweiChannel channel;

    HuaweiInitFailListener(HuaweiChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // The flag is cleared before the branches, so it is already false when the retry path
        // calls initAndLogin.
        HuaweiChannel.setInitializing(this.channel, false);
        if (exception instanceof ApiException) {
            int statusCode = ((ApiException) exception).getStatusCode();
            if (statusCode == 7401) {
                // 用户拒绝同意联运隐私协议
                Logger.e(LogMode.INIT, "huawei init fail. 用户拒绝同意联运隐私协议");
            } else if (statusCode == 7400) {
                // 用户未同意华为联运隐私协议
                Logger.e(LogMode.INIT, "huawei init fail. 用户未同意华为联运隐私协议");
            } else if (statusCode == 7002) {
                // 网络异常
                Logger.e(LogMode.INIT, "huawei init fail. 网络异常");
                HuaweiChannel.showToast(this.activity, "网络异常，请检查网络");
            } else if (statusCode == 907135003 || statusCode == -10) {
                Logger.e(LogMode.INIT, "huawei init fail. statusCode=" + statusCode);
                // 重新发起初始化
                HuaweiChannel.initAndLogin(this.channel, this.activity, false);
                return;
            } else {
                Logger.e(LogMode.INIT, "huawei init fail. statusCode=" + statusCode);
            }
            HuaweiChannel.getCallback().initOnFinish(-1, "华为HMS初始化失败");
        }
    }
}
