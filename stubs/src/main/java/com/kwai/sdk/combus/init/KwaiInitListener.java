/* Stand-in for the Kuaishou (Kwai) game SDK's init listener. */
package com.kwai.sdk.combus.init;

public interface KwaiInitListener {
    void onSuccess(String channel);

    void onError(String msg);
}
