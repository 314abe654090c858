/* Stand-in for the Nox (Yeshen) SDK's OnConsumeListener: the result of noxConsume (0 = paid). */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> event);
}
