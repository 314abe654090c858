/* Stand-in for QuickSDK's ExitNotifier: the answer of the SDK's exit view. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
