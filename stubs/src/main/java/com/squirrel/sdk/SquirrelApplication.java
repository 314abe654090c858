/* Stand-in for the Squirrel (Songshu) game SDK's application hook: nothing to set up here. */
package com.squirrel.sdk;

import android.app.Application;

public class SquirrelApplication {
    public static void setContext(Application application) {
    }
}
