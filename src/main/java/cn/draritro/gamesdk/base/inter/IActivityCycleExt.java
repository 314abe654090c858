/*
 * Adds configuration and window-focus events to the lifecycle callbacks; these two events carry no
 * activity.
 */
package cn.draritro.gamesdk.base.inter;

import android.content.res.Configuration;

public interface IActivityCycleExt extends IActivityCycle {

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);
}
