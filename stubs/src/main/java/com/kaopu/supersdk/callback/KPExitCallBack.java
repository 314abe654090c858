/* Stand-in for the Kaopu super SDK's KPExitCallBack: the player confirmed exit in KPSuperSDK.exitGame. */
package com.kaopu.supersdk.callback;

public interface KPExitCallBack {
    void exitSuccess();
}
