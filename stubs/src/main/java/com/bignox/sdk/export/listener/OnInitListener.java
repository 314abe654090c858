/* Stand-in for the Nox (Yeshen) SDK's OnInitListener: the result of NoxSDKPlatform.init (1005 = ok). */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
