/*
 * Receives app update check results. onUpdateInfo reads the status, the fail cause and the reason
 * for logging, and reads whether the update is compulsory. It shows the channel's update dialog
 * only when the update info extra is an ApkUpgradeInfo. The market and store error callbacks do
 * nothing.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

class UpdateCheckCallback implements CheckUpdateCallBack {

    final HmsChannel channel;
    final Activity activity;

    UpdateCheckCallback(HmsChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            int status = intent.getIntExtra("status", -1);
            int rtnCode = intent.getIntExtra("failcause", -1);
            String rtnMessage = intent.getStringExtra("failreason");
            // Defaults to false when the extra is missing, and is passed to showUpdateDialog as
            // isExit.
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            intent.getIntExtra("buttonstatus", -1);
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            K3Logger.d(K3LogMode.INIT, "huawei onUpdateInfo. status:" + status + " , code:" + rtnCode + " , reason:" + rtnMessage + ", isExit:" + isExit);
            // A missing extra, or one of another type, means no dialog is shown.
            if (info instanceof ApkUpgradeInfo) {
                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                channel.updateManager.showUpdateDialog(activity, upgradeInfo, isExit);

                K3Logger.d(K3LogMode.INIT, "huawei updateContent:" + upgradeInfo);
            }
        }
    }

    @Override
    public void onMarketStoreError(int responseCode) {

    }

    @Override
    public void onUpdateStoreError(int responseCode) {

    }

}
