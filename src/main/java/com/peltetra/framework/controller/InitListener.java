/*
 * Callbacks for the outcome of platform init, each with a message.
 */
package com.peltetra.framework.controller;

public interface InitListener {
    void onInitSuccess(String message);

    void onInitFail(String message);
}
