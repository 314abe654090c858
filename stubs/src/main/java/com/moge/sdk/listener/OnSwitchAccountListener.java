/* Stand-in for the Moge (leyou) SDK's OnSwitchAccountListener. */
package com.moge.sdk.listener;

public interface OnSwitchAccountListener {
    void onSuccess(LoginResult result);

    void onFailure(int code, String msg);

    void onCancel();
}
