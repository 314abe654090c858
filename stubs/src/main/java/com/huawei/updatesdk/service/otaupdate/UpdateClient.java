/* Stand-in for the HMS app update service: the installed game is the store's latest version, so the check
 * answers an update info with no newer version; the update dialog (for a newer version) is a plain dialog. */
package com.huawei.updatesdk.service.otaupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import standin.Vendor;

public class UpdateClient {
    public void checkUpdate(Context context, final CheckUpdateCallBack callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.onUpdateInfo(new Intent().putExtra("status", 3).putExtra("failcause", 0));
            }
        });
    }

    public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean isExit) {
        new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(String.valueOf(info))
                .setCancelable(!isExit).setPositiveButton(android.R.string.ok, null).show();
    }
}
