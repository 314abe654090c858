/* Stand-in for the ShouMeng game SDK's application-level init: nothing to set up here. */
package com.sdklm.shoumeng.sdk.app;

import android.app.Application;

public class GameApplication {
    public static void init(Application application) {
    }
}
