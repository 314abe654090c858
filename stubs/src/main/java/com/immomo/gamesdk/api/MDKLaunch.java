/* Stand-in for the Momo game SDK's launcher: the personal centre is the app's own launch page here. */
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

public class MDKLaunch {
    public Intent getPersionalCenterActivityIntet(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        return intent != null ? intent : new Intent(activity, activity.getClass());
    }
}
