/*
 * Handles the Nubia payment result by reporting onPayFinish to the channel callback: 0 on success
 * and -2 on failure. One failure code is the exception and triggers a storage permission request
 * instead.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

class NubiaPayCallback extends CallbackListener {
    final NubiaSdkChannel channel;
    final Activity activity;

    NubiaPayCallback(NubiaSdkChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    public void callback(int responseCode, Object msg) {
        K3Logger.d("pay call back responseCode is " + responseCode);
        if (responseCode == 0) {
            if (channel.callback != null) {
                channel.callback.onPayFinish(0L, null);
            }
        } else {
            //支付失败
            if (responseCode == 10008) {
                K3ToastUtils.showLong(activity, "未获得安装和更新所需权限");

                channel.requestStoragePermission(activity, 101);
            } else {

                if (channel.callback != null) {
                    channel.callback.onPayFinish(-2L, null);
                }
            }
        }
    }
}
