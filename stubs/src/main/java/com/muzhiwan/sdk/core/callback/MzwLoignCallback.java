/* Stand-in for the Muzhiwan SDK's MzwLoignCallback. */
package com.muzhiwan.sdk.core.callback;

public interface MzwLoignCallback {
    void onResult(int code, String msg);
}
