/* Stand-in for the Lenovo game SDK's pay result. */
package com.lenovo.lsf.gamesdk;

public interface IPayResult {
    void onPayResult(int resultCode, String orderId, String msg);
}
