/* Stand-in for the iQiyi game platform SDK's init listener. */
package com.iqiyi.sdk.listener;

public interface GamePlatformInitListener {
    void onFail(String message);

    void onSuccess();
}
