/* Stand-in for the Kuaishou (Kwai) game SDK's logoff listener. */
package com.kwai.sdk;

public interface OnLogoffResultListener {
    void onSuccess();

    void onFail(int errorCode);
}
