/* Stand-in for the CH SDK's EnterGameCallBack: the result of reporting the role that entered the game. */
package com.chsdk.api;

public interface EnterGameCallBack {
    void success();

    void exit();
}
