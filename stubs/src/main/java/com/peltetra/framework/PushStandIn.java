// Stand-in for an outside push plug-in that RSDK loads: startPush answers with a device token
// (code 1) made from the package name and the time.
package com.peltetra.framework;

import android.content.Context;

import java.util.UUID;

public class PushStandIn {
    private final Context mContext;

    public PushStandIn(Context context) {
        mContext = context;
    }

    public void startPush() {
        String token = UUID.nameUUIDFromBytes((mContext.getPackageName() + System.nanoTime()).getBytes()).toString();
        PushWrapper.onActionResult(this, 1, token);
    }
}
