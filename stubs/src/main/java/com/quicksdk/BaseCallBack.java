/* Stand-in for QuickSDK's generic callback of an extended function. */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
