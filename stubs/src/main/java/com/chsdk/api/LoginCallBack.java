/* Stand-in for the CH SDK's LoginCallBack: the result of its login view (signed in, failed, or the player chose to quit). */
package com.chsdk.api;

public interface LoginCallBack {
    void success(String userNO, String userName, String token);

    void failed(String msg);

    void exit();
}
