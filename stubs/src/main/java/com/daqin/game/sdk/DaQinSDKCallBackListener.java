/* Stand-in for the DaQin game SDK's callback: a result code and its JSON text. */
package com.daqin.game.sdk;

public interface DaQinSDKCallBackListener {
    void callBack(int code, String response);
}
