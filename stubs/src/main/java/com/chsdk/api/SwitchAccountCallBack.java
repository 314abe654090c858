/* Stand-in for the CH SDK's SwitchAccountCallBack: told when the player has left the account, so the game signs in again. */
package com.chsdk.api;

public interface SwitchAccountCallBack {
    void finish();
}
