/* Stand-in for the QQ5 game SDK's level report callback. */
package com.qq5sdk.api;

public interface UpdateLevelCallBack {
    void success();

    void failed(String msg);
}
