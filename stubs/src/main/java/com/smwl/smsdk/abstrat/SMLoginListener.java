/* Stand-in for the x7 (smwl) SDK's login listener; the SDK also reports a logout through it. */
package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

public abstract class SMLoginListener {
    public abstract void onLoginSuccess(SMUserInfo userInfo);

    public abstract void onLoginFailed(String failMsg);

    public abstract void onLoginCancell(String cancelMsg);

    public abstract void onLogoutSuccess();
}
