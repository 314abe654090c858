/* Stand-in for the Nox (Yeshen) SDK's OnLoginListener: the result of noxLogin (0 = signed in). */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLoginListener {
    void finish(NoxEvent<KSUserEntity> event);
}
