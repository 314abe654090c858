/* Stand-in for the Gionee (Jinli) game SDK's quit view callback. */
package com.gionee.gameservice.ui;

public interface QuitGameCallback {
    void onQuit();

    void onCancel();
}
