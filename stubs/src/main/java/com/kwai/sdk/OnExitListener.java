/* Stand-in for the Kuaishou (Kwai) game SDK's exit dialog listener. */
package com.kwai.sdk;

public interface OnExitListener {
    void onExit();

    void onCancel();
}
