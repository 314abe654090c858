/* Stand-in for the Momo game SDK's launcher: the personal centre is a page of the Momo app, asked for by its action. */
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

public class MDKLaunch {
    public Intent getPersionalCenterActivityIntet(Activity activity) {
        return new Intent("com.immomo.momo.action.PERSONAL_CENTER").setPackage("com.immomo.momo");
    }
}
