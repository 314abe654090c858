/* Stand-in for the X7 (smwl) SDK's SMLoginOutListener: the player's answer to the exit dialog. */
package com.smwl.smsdk.abstrat;

public interface SMLoginOutListener {
    void loginOutSuccess();

    void loginOutFail(String msg);

    void loginOutCancel();
}
