/* Stand-in for the Lewan SDK's pay callback. */
package com.lewanduo.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {
    void onSubmint(TreeMap<String, String> info);

    void onPaySuccess(TreeMap<String, String> info);

    void onPayFail(TreeMap<String, String> info);

    void onCancel();
}
