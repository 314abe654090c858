/* Stand-in for the Kaopu super SDK's KPLoginCallBack: the result of KPSuperSDK.login. */
package com.kaopu.supersdk.callback;

import com.kaopu.supersdk.model.UserInfo;

public interface KPLoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
