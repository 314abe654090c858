/* Stand-in for the Samsung game pay SDK's ILoginResultCallback: the result of IAppPay.startLogin. */
package com.samsung.interfaces.callback;

import java.util.Map;

public interface ILoginResultCallback {
    void onSuccess(String signValue, Map<String, String> infos);

    void onFaild(String errorCode, String errorMessage);

    void onCanceled();
}
