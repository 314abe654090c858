/* Stand-in for the Jolo game SDK's JoloSDK: it answers, as the SDK's own screens do, through the game
 * activity's onActivityResult (request 1000 init, 102 login, 103 pay), on the main thread. Init succeeds
 * when an app id is given; login signs the device's one player in plainly (id from the app's package, a new
 * session per sign-in); pay answers unpaid (RESULT_CANCELED) unless standin.Billing says paid. */
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

import standin.Billing;
import standin.Vendor;

public class JoloSDK {
    static final int REQUEST_INIT = 1000, REQUEST_LOGIN = 102, REQUEST_PAY = 103;

    private static String appId;

    public static void initJoloSDK(Activity activity, String appId) {
        JoloSDK.appId = appId;
        answer(activity, REQUEST_INIT, appId != null && !appId.isEmpty(), new Intent().putExtra("app_id", appId));
    }

    public static void login(Activity activity) {
        String userId = Vendor.playerId(activity);
        String session = Vendor.newToken(userId);
        Intent data = new Intent()
                .putExtra("user_id", userId)
                .putExtra("user_name", "jolo" + userId)
                .putExtra("user_session", session)
                .putExtra("signature_string", userId + "&" + session)
                .putExtra("game_signature", Integer.toHexString((userId + "&" + session).hashCode()));
        answer(activity, REQUEST_LOGIN, appId != null, data);
    }

    public static void startPay(Activity activity, String order, String sign) {
        boolean paid = appId != null && Billing.isPaid();
        answer(activity, REQUEST_PAY, paid, paid ? new Intent().putExtra("pay_resp_order", order).putExtra("pay_resp_sign", sign) : null);
    }

    public static void releaseJoloSDK() {
        appId = null;
    }

    private static void answer(final Activity activity, final int requestCode, final boolean ok, final Intent data) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? data : null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
