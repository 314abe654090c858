/* Stand-in for the Momo game SDK's float icon: there is none to show. */
package com.immomo.gamesdk.manager;

import android.app.Activity;

import com.immomo.gamesdk.util.MDKLogoPlaceType;

public class MsgManager {
    private static final MsgManager INSTANCE = new MsgManager();

    public static MsgManager getDefaultMsgManager(Activity activity) {
        return INSTANCE;
    }

    public void showDropzone(Activity activity, MDKLogoPlaceType place) {
    }

    public void hideDropzone() {
    }
}
