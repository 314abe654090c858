/*
 * Receives app update check results. onUpdateInfo reads the status, fail cause, fail reason and
 * forced-update flag from the intent and logs them. When the intent carries ApkUpgradeInfo, it
 * shows the channel's update dialog with the forced-update flag. The other three callbacks are
 * empty, so market install info and store errors are ignored.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

class UpdateCheckCallback implements CheckUpdateCallBack {
    final Activity activity;
    final HuaweiChannel channel;

    UpdateCheckCallback(HuaweiChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            // Each missing int extra defaults to -1 and the boolean to false, so an intent without
            // extras still logs.
            int status = intent.getIntExtra("status", -1);
            int rtnCode = intent.getIntExtra("failcause", -1);
            String rtnMessage = intent.getStringExtra("failreason");
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            int buttonStatus = intent.getIntExtra("buttonstatus", -1);
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            Logger.d(LogMode.INIT, "huawei onUpdateInfo. status:" + status + " , code:" + rtnCode + " , reason:" + rtnMessage + ", isExit:" + isExit);
            // instanceof also rejects a null extra, so no dialog appears when the intent has no
            // update info.
            if (info instanceof ApkUpgradeInfo) {
                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                // 提示用户更新
                this.channel.updateDialogHelper.showUpdateDialog(this.activity, upgradeInfo, isExit);
                Logger.d(LogMode.INIT, "huawei updateContent:" + upgradeInfo.toString());
                return;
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
