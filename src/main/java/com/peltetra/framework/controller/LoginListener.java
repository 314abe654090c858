/*
 * Callbacks through which a login request answers. Success carries a UserInfo. Every other outcome
 * carries a message: failure, cancel, custom-function results, the three anti-addiction query
 * results and the three account-switch results.
 */
package com.peltetra.framework.controller;

import com.peltetra.framework.controller.info.UserInfo;

public interface LoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail(String message);

    void onLoginCancel(String message);

    void onCustomFunctionCallbak(String code, String message);

    void onAntiAddictionQueryNoCertification(String message);

    void onAntiAddictionQueryNoAdult(String message);

    void onAntiAddictionQueryAdult(String message);

    void onAccountSwitchSuccess(String message);

    void onAccountSwitchFail(String message);

    void onAccountSwitchCancel(String message);
}
