/*
 * Falls back to interactive sign-in when silent sign-in fails with an ApiException. It builds an
 * account service from the stored params and starts its sign-in Intent for a result with request
 * code 1000. Other exception types are ignored, so no sign-in screen appears and no login failure
 * is reported.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;

class SilentSignInFailListener implements OnFailureListener {

    final HmsChannel channel;
    final Activity activity;
    final AccountAuthParams params;

    SilentSignInFailListener(HmsChannel channel, Activity activity, AccountAuthParams params) {
        this.channel = channel;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "silentSignIn -> onFailure. statusCode=" + apiException.getStatusCode());
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "silentSignIn -> signInIntent");
            AccountAuthService service = AccountAuthManager.getService(activity, params);
            Intent signInIntent = service.getSignInIntent();
            // Request code 1000 identifies this result when it comes back to the Activity.
            activity.startActivityForResult(signInIntent, 1000);
        }
    }

}
