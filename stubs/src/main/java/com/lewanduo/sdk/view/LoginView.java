/* Stand-in for the Lewan SDK's login view: only its result listener is used. */
package com.lewanduo.sdk.view;

public class LoginView {
    public interface LoginStateInfo {
        void onLoginSuccess(String json);

        void onLoginFailed(String json);

        void onLoginCancel();
    }
}
