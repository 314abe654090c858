/* Stand-in for the Kuaishou (Kwai) game SDK's login listener. */
package com.kwai.sdk;

import com.kwai.sdk.subbus.account.login.bean.AccountModel;

public interface OnLoginResultListener {
    void onSuccess(AccountModel accountModel);

    void onFail(int errorCode);
}
