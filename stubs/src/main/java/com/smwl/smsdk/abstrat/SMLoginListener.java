/* Stand-in for the X7 (smwl) SDK's SMLoginListener: login results, and the floating window's logout. */
package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

public abstract class SMLoginListener {
    public abstract void onLoginSuccess(SMUserInfo userInfo);

    public abstract void onLoginFailed(String msg);

    public abstract void onLoginCancell(String msg);

    public abstract void onLogoutSuccess();
}
