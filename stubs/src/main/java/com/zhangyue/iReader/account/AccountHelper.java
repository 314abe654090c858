/* Stand-in for the Zhangyue (iReader) SDK's AccountHelper: the sign-in dialog signs the device's one player in
 * plainly (id from the app's package, a new access token per sign-in); the answer comes on the main thread. */
package com.zhangyue.iReader.account;

import android.app.Activity;

import standin.Vendor;

public class AccountHelper {
    private final IAccountProviderListener listener;

    public AccountHelper(Activity activity, String appId, IAccountProviderListener listener) {
        this.listener = listener;
    }

    public void getAccountWithDlg(final Activity activity, boolean authorize, String privateKey) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String id = Vendor.playerId(activity);
                listener.onResult(true, id, Vendor.newToken(id));
            }
        });
    }
}
