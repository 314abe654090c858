/* Stand-in for the PPTV game SDK's exit dialog listener. */
package com.pptv.vassdk.agent.listener;

public interface ExitDialogListener {
    void onContinue();

    void onExit();
}
