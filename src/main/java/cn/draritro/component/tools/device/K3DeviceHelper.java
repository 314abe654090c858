/*
 * Exposes the device model and whether an active network connection exists.
 */
package cn.draritro.component.tools.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 设备信息.
 */
public class K3DeviceHelper {

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null ConnectivityManager or no active network both give false, and so does a network
        // that exists but is not yet connected.
        return info != null && info.isConnected();
    }
}
