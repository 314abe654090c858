/*
 * Callbacks for the outcome of binding an account: success, failure or cancel.
 */
package com.peltetra.framework.controller;

public interface BindAccountListener {
    void onBindSuccess(String message);

    void onBindFail(String message);

    void onBindcancel();
}
