/* Stand-in for the TapTap login SDK's TapLoginHelper: a login signs the device's one player in plainly and
 * keeps its token and profile until logout; the test-qualification query (a gate on who may play a test
 * build) answers "not qualified". Results come on the main thread. */
package com.taptap.sdk;

import android.app.Activity;

import com.taptap.sdk.net.Api;

import standin.Vendor;

public class TapLoginHelper {
    private static String clientId;
    private static TapLoginResultCallback loginCallback;
    private static AccessToken accessToken;
    private static Profile profile;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Activity activity, String id) {
        clientId = id;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    public static void startTapLogin(final Activity activity, String[] permissions) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                TapLoginResultCallback callback = loginCallback;
                if (callback == null) {
                    return;
                }
                if (clientId == null) {
                    callback.onLoginError(new AccountGlobalError("not initialised"));
                    return;
                }
                String player = Vendor.playerId(activity);
                AccessToken token = new AccessToken();
                token.kid = player;
                token.access_token = Vendor.newToken(player);
                token.token_type = "mac";
                token.mac_key = clientId;
                token.mac_algorithm = "hmac-sha-1";
                accessToken = token;
                profile = new Profile(player, clientId + "-" + player);
                callback.onLoginSuccess(token);
            }
        });
    }

    public static AccessToken getCurrentAccessToken() {
        return accessToken;
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static void getTestQualification(final Api.ApiCallback<Boolean> callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(Boolean.FALSE);
            }
        });
    }

    public static void logout() {
        accessToken = null;
        profile = null;
    }
}
