/* Stand-in for the Sogou game SDK's platform: login and switch sign the device's one player in plainly,
 * pay answers failed unless standin.Billing says paid, exit confirms. Callbacks come on the main thread. */
package com.sogou.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.sogou.game.common.callback.LoginListener;
import com.sogou.game.common.callback.OnExitCallback;
import com.sogou.game.common.callback.PayCallback;
import com.sogou.game.common.callback.SwitchUserListener;
import com.sogou.game.sdk.core.FloatMenu;
import com.sogou.game.user.UserInfo;

import standin.Billing;
import standin.Vendor;

public class SogouGamePlatform {
    private static final SogouGamePlatform INSTANCE = new SogouGamePlatform();
    private Context context;
    private int gid;

    public static SogouGamePlatform getInstance() {
        return INSTANCE;
    }

    public void init(SogouGamePlatform config) {
        context = config.context;
        gid = config.gid;
    }

    private UserInfo signIn() {
        String uid = Vendor.playerId(context);
        return new UserInfo(Long.parseLong(uid), Vendor.newToken(uid));
    }

    public void login(Activity activity, final LoginListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(0, signIn());
            }
        });
    }

    public void switchUser(Activity activity, final SwitchUserListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.switchSuccess(gid, signIn());
            }
        });
    }

    public FloatMenu createFloatMenu(Activity activity, SwitchUserListener listener, boolean right) {
        return new FloatMenu();
    }

    public void pay(Activity activity, String productName, int amount, final String appData, boolean fixed,
                    final PayCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (Billing.isPaid()) {
                    callback.paySuccess("0", appData);
                } else {
                    callback.payFail(1, "pay cancelled", appData);
                }
            }
        });
    }

    public void exit(Activity activity, final OnExitCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted();
            }
        });
    }

    public static class Builder {
        private final SogouGamePlatform config = new SogouGamePlatform();

        public Builder context(Context context) {
            config.context = context;
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder gid(int gid) {
            config.gid = gid;
            return this;
        }

        public Builder developMode(boolean developMode) {
            return this;
        }

        public Builder sdkOrientation(int orientation) {
            return this;
        }

        public Builder showLog(boolean showLog) {
            return this;
        }

        public SogouGamePlatform build() {
            return config;
        }
    }
}
