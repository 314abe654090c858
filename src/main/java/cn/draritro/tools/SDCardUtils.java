/*
 * Reports whether external storage is mounted, as K3SDCardUtils decides.
 */
package cn.draritro.tools;

import cn.draritro.component.tools.file.K3SDCardUtils;

public class SDCardUtils {

    public static boolean isMounted() {
        return K3SDCardUtils.isMounted();
    }
}
