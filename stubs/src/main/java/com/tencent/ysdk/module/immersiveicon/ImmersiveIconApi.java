/* Stand-in for YSDK's immersive icon (community entry): records the feature asked for. */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    public void performFeature(String feature) {
        Log.d("YSDK", "immersive icon feature " + feature);
    }
}
