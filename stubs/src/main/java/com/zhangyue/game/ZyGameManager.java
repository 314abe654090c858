/* Stand-in for the Zhangyue SDK's ZyGameManager: the game's event pages; there are none, so showing one
 * closes it at once (onExit(0) on the main thread). Params and resume have nothing to do. */
package com.zhangyue.game;

import android.app.Activity;

import standin.Vendor;

public class ZyGameManager {
    private static final ZyGameManager INSTANCE = new ZyGameManager();

    public static ZyGameManager getInstance() {
        return INSTANCE;
    }

    public void setGameParams(String key, String value) {
    }

    public void init(Activity activity) {
    }

    public void showEvent(Activity activity, ZyGameEventLocation location, final IZyGameEventsListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(0);
            }
        });
    }

    public void onResumeEvent(Activity activity, String appId, String openUid) {
    }
}
