/*
 * Callbacks for a payment's outcome: success, failure or cancel, each with a message.
 */
package com.peltetra.framework.controller;

public interface PayListener {
    void onPaySuccess(String message);

    void onPayFail(String message);

    void onPayCancel(String message);
}
