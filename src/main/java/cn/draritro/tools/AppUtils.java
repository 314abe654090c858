/*
 * Forwards the app-name and installed-package queries to K3FileHelper with the same arguments and
 * returns its results unchanged.
 */
package cn.draritro.tools;

import android.content.Context;

import cn.draritro.component.tools.file.K3FileHelper;

/**
 * 应用信息(见 K3FileHelper).
 */
public class AppUtils {

    public static String getAppName(Context context) {
        return K3FileHelper.getAppName(context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return K3FileHelper.isPackageInstalled(context, packageName);
    }
}
