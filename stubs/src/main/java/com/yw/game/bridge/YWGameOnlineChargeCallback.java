/* Stand-in for the YW game SDK's charge callback (1: paid). */
package com.yw.game.bridge;

public interface YWGameOnlineChargeCallback {
    void rechargeCallBack(int resultCode);
}
