/* Stand-in for the OPPO game-centre SDK's AppUtil: ends the game. Here only the activity is finished, so
 * the host (a test JVM) keeps running. */
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {
    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
