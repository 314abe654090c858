/* Stand-in for the Sogou game SDK's pay callback. */
package com.sogou.game.common.callback;

public interface PayCallback {
    void paySuccess(String code, String msg);

    void payFail(int code, String msg, String orderId);
}
