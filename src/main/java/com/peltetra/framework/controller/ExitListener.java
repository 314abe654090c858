/*
 * Callbacks telling whether the SDK or the game handles exit.
 */
package com.peltetra.framework.controller;

public interface ExitListener {
    void onSdkExit();

    void onGameExit();
}
