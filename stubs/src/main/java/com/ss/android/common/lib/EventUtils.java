/* Stand-in for the Toutiao (Tea) app-log SDK's event reporter: nowhere to report here. */
package com.ss.android.common.lib;

public class EventUtils {
    public static void setRegister(String method, boolean success) {
    }
}
