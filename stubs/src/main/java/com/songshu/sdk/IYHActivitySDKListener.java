/* Stand-in for the YinHu (Songshu YHSDK) game SDK's listener (onResult codes: 1 init ok, 2 init failed, 4 login ok, 5/7 login failed, 8 exit, 10 paid, 11 not paid). */
package com.songshu.sdk;

import android.view.KeyEvent;
import com.songshu.sdk.verify.UToken;

public interface IYHActivitySDKListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult initResult);

    void onLoginResult(String result);

    void onAuthResult(UToken uToken);

    void onPayResult(YHPayResult payResult);

    void onKeyDowns(int keyCode, KeyEvent event);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onLogout();

    void onSureQuitResult();

    void onCancelQuitResult();
}
