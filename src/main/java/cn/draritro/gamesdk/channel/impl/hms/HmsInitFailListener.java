/*
 * Handles an HMS init failure. The initializing flag is cleared first on every failure so a later
 * init can start. ApiException codes 907135003 and -10 re-run init with the same auto-login
 * setting and report nothing. Other codes are logged, 7002 also shows a network toast, and the
 * game then gets onInit(-1). Failures that are not ApiException only clear the flag.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;

class HmsInitFailListener implements OnFailureListener {

    final HmsChannel channel;
    final Activity activity;
    final boolean autoLogin;

    HmsInitFailListener(HmsChannel channel, Activity activity, boolean autoLogin) {
        this.channel = channel;
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onFailure(Exception e) {
        HmsChannel.setInitializing(channel, false);
        if (e instanceof ApiException) {
            int retCode = ((ApiException) e).getStatusCode();
            // Codes 7401 and 7400 are logged as the user refusing or not yet accepting the privacy
            // agreement, then reach onInit(-1) below.
            if (retCode == 7401) {
                K3Logger.e(K3LogMode.INIT, "huawei init fail. 用户拒绝同意联运隐私协议");
            } else if (retCode == 7400) {
                K3Logger.e(K3LogMode.INIT, "huawei init fail. 用户未同意华为联运隐私协议");
            }//有可能是网络异常
            else if (retCode == 7002) {
                K3Logger.e(K3LogMode.INIT, "huawei init fail. 网络异常");
                K3ToastUtils.showLong(channel.activity, "网络异常，请检查网络");
            } else if (retCode == 907135003 || retCode == -10) {
                K3Logger.e(K3LogMode.INIT, "huawei init fail. statusCode=" + retCode);
                HmsChannel.initHms(channel, activity, autoLogin);
                return;
            } else {
                K3Logger.e(K3LogMode.INIT, "huawei init fail. statusCode=" + retCode);
            }
            if (channel.callback != null) {
                channel.callback.onInit(-1, "华为HMS初始化失败");
            }
        }
    }

}
