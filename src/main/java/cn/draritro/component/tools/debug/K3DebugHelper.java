/*
 * Reports SDK self-test mode from a manifest meta-data flag.
 */
package cn.draritro.component.tools.debug;

import android.content.Context;

import cn.draritro.gamesdk.base.util.MetaDataUtil;

public class K3DebugHelper {

    /** SDK 自测模式: manifest meta-data KKK_OWN_DEBUG = true */
    public static boolean isOwnDebug(Context context) {
        // parseBoolean gives true only for "true" in any case, so a null or any other value means
        // false.
        return Boolean.parseBoolean(MetaDataUtil.getString(context, "KKK_OWN_DEBUG"));
    }
}
