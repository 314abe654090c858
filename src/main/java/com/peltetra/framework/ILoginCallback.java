/*
 * Carries a login backend's result as a code plus message text.
 */
package com.peltetra.framework;

public interface ILoginCallback {
    void onSuccessed(int code, String msg);

    void onFailed(int code, String msg);
}
