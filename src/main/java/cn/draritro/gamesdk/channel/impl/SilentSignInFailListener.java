/*
 * When silent sign-in fails with an ApiException, falls back to the interactive sign-in screen
 * built from the same auth params, started for result with request code 1000. Any other exception
 * ends the flow with no log and no callback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;

class SilentSignInFailListener implements OnFailureListener {
    final Activity activity;
    final AccountAuthParams params;
    final HuaweiChannel channel;

    SilentSignInFailListener(HuaweiChannel channel, Activity activity, AccountAuthParams params) {
        this.channel = channel;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            Logger.d(LogMode.LOGIN_REGISTER, "silentSignIn -> onFailure. statusCode=" + apiException.getStatusCode());
            Logger.d(LogMode.LOGIN_REGISTER, "silentSignIn -> signInIntent");
            // Reusing the params the silent attempt used makes the interactive screen request the
            // same sign-in options.
            Intent signInIntent = AccountAuthManager.getService(activity, params).getSignInIntent();
            this.activity.startActivityForResult(signInIntent, 1000);
        }
    }
}
