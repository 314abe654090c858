/* Stand-in for Tencent QQ Connect's IUiListener: the result of Tencent.login. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
