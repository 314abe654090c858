/* Stand-in for the Lewan SDK's exit prompt: the player confirms the exit, on the main thread. */
package com.lewanduo.sdk.util;

import android.app.Activity;

import standin.Vendor;

public class PromptManager {
    public interface ExitClickListener {
        void onExit();

        void onmore();

        void onCancer();
    }

    public static void showExitSystem(Activity activity, final ExitClickListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }
}
