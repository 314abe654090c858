/* Stand-in for the Nox (Yeshen) SDK's OnLogoutListener: the result of noxLogout, and the floating window's logout (0 = signed out). */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> event);
}
