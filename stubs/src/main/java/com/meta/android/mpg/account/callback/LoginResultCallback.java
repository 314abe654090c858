/* Stand-in for the 233 Leyuan (Meta) game SDK's LoginResultCallback: the result of MetaApi.login. */
package com.meta.android.mpg.account.callback;

import com.meta.android.mpg.account.model.UserInfo;

public interface LoginResultCallback {
    void loginSuccess(UserInfo userInfo);

    void loginFail(int errCode, String errMsg);
}
