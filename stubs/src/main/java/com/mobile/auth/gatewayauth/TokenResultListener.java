/* Stand-in for the one-click phone auth SDK's TokenResultListener: the result of getLoginToken. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
