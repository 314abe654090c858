/* Stand-in for the iQiyi game platform SDK's payment listener. */
package com.iqiyi.sdk.listener;

public interface PayListener {
    void leavePlatform();

    void paymentResult(int resultCode);
}
