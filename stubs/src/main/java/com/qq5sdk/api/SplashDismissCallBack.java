/* Stand-in for the QQ5 game SDK's splash (init) callback. */
package com.qq5sdk.api;

public interface SplashDismissCallBack {
    void onDismiss();
}
