/* Stand-in for the one-click phone auth SDK's AuthUIControlClickListener: a click on one of the auth page's
 * own controls. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject jsonObj);
}
