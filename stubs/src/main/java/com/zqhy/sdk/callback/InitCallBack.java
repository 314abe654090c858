/* Stand-in for the ZQHY (lehihi) SDK's InitCallBack. */
package com.zqhy.sdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
