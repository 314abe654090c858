/* Stand-in for the QQ5 game SDK's pay callback. */
package com.qq5sdk.api;

public interface PayCallBack {
    void success(String msg);

    void failed(String errMsg);

    void cancel();
}
