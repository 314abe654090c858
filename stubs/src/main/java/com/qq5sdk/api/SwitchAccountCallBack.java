/* Stand-in for the QQ5 game SDK's switch-account callback. */
package com.qq5sdk.api;

public interface SwitchAccountCallBack {
    void finish();
}
