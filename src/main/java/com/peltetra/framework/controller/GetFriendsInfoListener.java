/*
 * Callbacks for fetching friends' info, success or failure, with messages.
 */
package com.peltetra.framework.controller;

public interface GetFriendsInfoListener {
    void onGetFriendsInfoSuccess(String message);

    void onGetFriendsInfoFail(String message);
}
