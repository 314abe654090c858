/* Stand-in for the QQ5 game SDK's exit callback. */
package com.qq5sdk.api;

public interface ExitCallBack {
    void exit();
}
