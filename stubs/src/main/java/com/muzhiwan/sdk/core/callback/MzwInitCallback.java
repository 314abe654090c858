/* Stand-in for the Muzhiwan SDK's MzwInitCallback. */
package com.muzhiwan.sdk.core.callback;

public interface MzwInitCallback {
    void onResult(int code, String msg);
}
