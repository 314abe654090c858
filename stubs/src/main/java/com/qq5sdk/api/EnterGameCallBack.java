/* Stand-in for the QQ5 game SDK's enter-game callback. */
package com.qq5sdk.api;

public interface EnterGameCallBack {
    void success();

    void failed(String errMsg);
}
