/* Stand-in for the Shiguang game SDK's callback (init, login, logout, pay, exit). */
package com.shiguang.game.sdk;

import com.shiguang.game.sdk.verify.SGToken;

public interface SGSDKCallBack {
    void onInitResult(int resultCode);

    void onLoginResult(SGToken userToken);

    void onLoginCancel();

    void onLogoutResult(int resultCode);

    void onPayResult(int resultCode);

    void onPermissionsResult(int resultCode);

    void onExit();
}
