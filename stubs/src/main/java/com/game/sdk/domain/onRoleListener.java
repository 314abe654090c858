/* Stand-in for the com.game.sdk channel SDK's role report listener. */
package com.game.sdk.domain;

public interface onRoleListener {
    void onSuccess(RolecallBack callBack);

    void onError(RolecallBack callBack);
}
