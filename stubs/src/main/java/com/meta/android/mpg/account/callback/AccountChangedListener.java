/* Stand-in for the 233 Leyuan (Meta) game SDK's AccountChangedListener: account switch and logout from the
 * platform's own UI (the stand-in has none, so nothing fires it). */
package com.meta.android.mpg.account.callback;

import com.meta.android.mpg.account.model.UserInfo;

public interface AccountChangedListener {
    void onAccountChanged(UserInfo userInfo);

    void onAccountLogout();
}
