/* Stand-in for the QQ5 game SDK's login callback. */
package com.qq5sdk.api;

public interface LoginCallBack {
    void success(String userId, String userName, String token);

    void failed(String error);

    void exit();
}
