/* Stand-in for QuickSDK's LogoutNotifier: told when the player logs out. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
