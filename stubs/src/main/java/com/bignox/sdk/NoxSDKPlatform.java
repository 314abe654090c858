/* Stand-in for the Nox (Yeshen) SDK's NoxSDKPlatform: answers come on the main thread. Init succeeds (1005);
 * login signs the device's one player in plainly (0, id from the app's package, a new token per sign-in);
 * logout signs out (0); a purchase answers failed (1) unless standin.Billing says paid (0); the exit dialog
 * confirms (0). Pause, resume and destroy have nothing to do. */
package com.bignox.sdk;

import android.app.Activity;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import standin.Billing;
import standin.Vendor;

public class NoxSDKPlatform {
    private static NoxSDKPlatform instance;
    private final Activity activity;
    private final KSAppEntity app;
    private KSUserEntity user;

    private NoxSDKPlatform(Activity activity, KSAppEntity app) {
        this.activity = activity;
        this.app = app;
    }

    public static void init(KSAppEntity app, Activity activity, final OnInitListener listener) {
        final NoxSDKPlatform platform = new NoxSDKPlatform(activity, app);
        instance = platform;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<>(1005, "init success", platform.app));
            }
        });
    }

    public static NoxSDKPlatform getInstance() {
        return instance;
    }

    /**
     * The listener is dropped, so a logout started on the SDK's own side never reaches the game.
     */
    public void registerLogoutListener(OnLogoutListener listener) {
    }

    public void noxLogin(final OnLoginListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String id = Vendor.playerId(activity);
                user = new KSUserEntity(id, Vendor.newToken(id));
                listener.finish(new NoxEvent<>(0, "login success", user));
            }
        });
    }

    public void noxLogout(final OnLogoutListener listener) {
        final KSUserEntity was = user;
        user = null;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<>(0, "logout success", was));
            }
        });
    }

    /**
     * Pays or fails at once, based on Billing alone, with no pay view, and ignores the amount and
     * role, unlike the Nox SDK's purchase flow.
     */
    public void noxConsume(final KSConsumeEntity consume, KSUserRoleEntity role, final OnConsumeListener listener) {
        final boolean paid = user != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<>(paid ? 0 : 1, paid ? "pay success" : "pay failed", consume));
            }
        });
    }

    public void noxExit(final OnExitListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<>(0, "exit", app));
            }
        });
    }

    public void noxResume() {
    }

    public void noxPause() {
    }

    public void noxDestroy() {
    }
}
