/* Stand-in for the Xiaomi ADC pay SDK's MiAdc: pay answers unpaid (onPayFailed) unless standin.Billing says
 * paid, and only after the user-privacy consent was given. Callbacks come on the main thread. */
package com.xiaomi.adc;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.Billing;
import standin.Vendor;

public class MiAdc {
    /** Error codes of this stand-in. */
    static final int NO_PRIVACY_CONSENT = 1, PAY_CANCELLED = 2;

    private static boolean privacyAccepted;

    public static void acceptUserPrivacy(Activity activity) {
        privacyAccepted = true;
    }

    public static void pay(Activity activity, final MiBuyInfo info, final MiAdcPayResultListener listener) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (!privacyAccepted) {
                    listener.onPayFailed(new MiAdcError(NO_PRIVACY_CONSENT, "user privacy not accepted"));
                } else if (Billing.isPaid()) {
                    listener.onPaySucceed(info.cpOrderId);
                } else {
                    listener.onPayFailed(new MiAdcError(PAY_CANCELLED, "pay cancelled"));
                }
            }
        });
    }
}
