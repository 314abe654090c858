/*
 * Returns the app name for a context by delegating to K3FileHelper.getAppName.
 */
package cn.draritro.gamesdk.base.util;

import android.content.Context;

import cn.draritro.component.tools.file.K3FileHelper;

public class PhoneInfoUtil {

    public static String getAppName(Context context) {
        return K3FileHelper.getAppName(context);
    }
}
