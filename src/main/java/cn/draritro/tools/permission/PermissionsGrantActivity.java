/*
 * Reports whether an activity already holds every permission in a list, without requesting any.
 */
package cn.draritro.tools.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限检查.
 */
public class PermissionsGrantActivity {

    public static boolean checkAllPermissionsGranted(Activity activity, String[] permissions) {
        // Runtime permission checks start at API 23, so older devices always pass.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // An empty array skips the loop and yields true, and the first ungranted permission ends
        // the check with false.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
