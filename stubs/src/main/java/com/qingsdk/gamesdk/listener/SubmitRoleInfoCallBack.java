/* Stand-in for the Qing SDK's SubmitRoleInfoCallBack: the result of QingSdkManager.setRole. */
package com.qingsdk.gamesdk.listener;

public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
