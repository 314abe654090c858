/*
 * Callbacks for the outcome of an invite, each with a message.
 */
package com.peltetra.framework.controller;

public interface InviteListener {
    void onInviteSuccess(String message);

    void onInviteFail(String message);
}
