/*
 * Callbacks for whether starting push succeeded or failed.
 */
package com.peltetra.framework.controller;

public interface PushListener {
    void onPushInitSuccess(String message);

    void onPushInitFail(String message);
}
