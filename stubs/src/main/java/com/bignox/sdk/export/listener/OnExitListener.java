/* Stand-in for the Nox (Yeshen) SDK's OnExitListener: the result of noxExit (0 = exit, 4101 = cancelled, 4102 = the game asks). */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnExitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
