/* Stand-in for the TapTap login SDK's Api: the callback type of its server queries. */
package com.taptap.sdk.net;

public class Api {

    public interface ApiCallback<T> {
        void onSuccess(T result);

        void onError(Throwable throwable);
    }
}
