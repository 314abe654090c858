/* Stand-in for the Sogou game SDK's exit callback. */
package com.sogou.game.common.callback;

public interface OnExitCallback {
    void onCompleted();
}
