/* Stand-in for QuickSDK's InitNotifier: the answer of the SDK's init. */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
