/* Stand-in for the HMS account sign-in service: the silent sign-in signs the device's one account in plainly;
 * the sign-in screen's intent is there for a game that falls back to it. */
package com.huawei.hms.support.account.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

import standin.Vendor;

public class AccountAuthService {
    private final Activity activity;

    public AccountAuthService(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthAccount> silentSignIn() {
        return Task.succeeded(new AuthAccount("hms" + Vendor.playerId(activity)));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN").setPackage(activity.getPackageName());
    }
}
