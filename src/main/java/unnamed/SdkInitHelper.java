package unnamed;

import android.content.Context;

import com.peltetra.framework.PluginWrapper;

/**
 * First step of RSDK init: makes the game's activity the plug-ins' context, so that everything
 * that shows UI (toasts, dialogs) from here on has it.
 */
public class SdkInitHelper {
    public static void init(Context context) {
        PluginWrapper.init(context);
    }
}
