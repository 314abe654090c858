/* Stand-in for the deepsea (921) game SDK's LogoutCallback: a logout from the platform's own UI. */
package com.deepsea.sdk.callback;

public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed();
}
