/* Stand-in for the Kuaishou (Kwai) game SDK's account events callback. */
package com.kwai.sdk.callback;

public interface KwaiSdkCallback {
    void onPrivacyAgree(boolean agreed);

    void forceLogout();

    void switchAccount();
}
