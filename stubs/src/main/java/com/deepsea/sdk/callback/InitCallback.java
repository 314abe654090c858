/* Stand-in for the deepsea (921) game SDK's InitCallback: the result of SDKEntry.initSdk. */
package com.deepsea.sdk.callback;

public interface InitCallback {
    void onInitSuccess(int code, String msg);

    void onInitFailed(int code, String msg);

    void onInitError(String msg);
}
