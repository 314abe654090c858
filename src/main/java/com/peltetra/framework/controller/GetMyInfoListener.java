/*
 * Callbacks for fetching the player's own info, success or failure.
 */
package com.peltetra.framework.controller;

public interface GetMyInfoListener {
    void onGetMyInfoSuccess(String message);

    void onGetMyInfoFail(String message);
}
