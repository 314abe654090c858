/*
 * Declares what a user plug-in exposes: identity and version queries, login state, feature checks,
 * login, debug mode and role data.
 */
package com.peltetra.framework;

/**
 * A user (login) plug-in. It reports its results through UserWrapper.onActionResult.
 */
public interface InterfaceUser {
    String getLoginUserType();

    String getPluginId();

    String getPluginVersion();

    String getSDKVersion();

    String getUserID();

    String getUserIDPrefix();

    String getUserIDWithPrefix();

    boolean isLogined();

    /**
     * Tells callers whether a named function is available here.
     */
    boolean isSupportFunction(String functionName);

    void login();

    void setDebugMode(boolean debug);

    void setGameUserInfo(GameUserInfo userInfo);
}
