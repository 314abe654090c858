/* Stand-in for the one-click phone auth SDK's PreLoginResultListener: the result of preLogin. */
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result, String msg);
}
