/* Stand-in for the ShouMeng game SDK's listener (init, login, logout, pay, exit). */
package com.sdklm.listener;

import com.sdklm.entity.CallbackInfo;

public interface OnSDKListener {
    void onInit(int code);

    void onLogin(CallbackInfo info, int code);

    void onLogout(int code);

    void onPay(int code);

    void onExit(int code);
}
