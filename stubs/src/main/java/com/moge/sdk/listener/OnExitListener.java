/* Stand-in for the Moge (leyou) SDK's OnExitListener. */
package com.moge.sdk.listener;

public interface OnExitListener {
    void onSuccess();

    void onFailure();
}
