/* Stand-in for YSDK's listener of its real-name registration window closing. */
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
