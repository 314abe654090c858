/* Stand-in for the YinHu (Songshu YHSDK) game SDK's user plug-in: login signs the device's one player in
 * plainly (onResult 4, then the token through onAuthResult), a switch asks the game to log in again, exit
 * confirms. Callbacks come on the main thread. */
package com.songshu.sdk.plugin;

import com.songshu.sdk.IYHActivitySDKListener;
import com.songshu.sdk.UserExtraData;
import com.songshu.sdk.YHSDK;
import com.songshu.sdk.verify.UToken;

import standin.Vendor;

public class YinHuUser {
    private static final YinHuUser INSTANCE = new YinHuUser();

    public static YinHuUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                IYHActivitySDKListener listener = YHSDK.getInstance().getSDKListener();
                String uid = Vendor.playerId(YHSDK.getInstance().getContext());
                listener.onResult(4, "login ok");
                listener.onAuthResult(new UToken(uid, "yh" + uid, Vendor.newToken(uid)));
            }
        });
    }

    public void switchLogin() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                IYHActivitySDKListener listener = YHSDK.getInstance().getSDKListener();
                listener.onLogout();
                listener.onSwitchAccount();
            }
        });
    }

    public void exit() {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                YHSDK.getInstance().getSDKListener().onSureQuitResult();
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
    }
}
