/* Stand-in for the one-click phone auth SDK's CustomInterface: a click on a view added to the auth page. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
