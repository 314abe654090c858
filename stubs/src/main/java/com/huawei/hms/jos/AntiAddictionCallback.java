/* Stand-in for the HMS games anti-addiction callback: told when a minor's play time is over. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
