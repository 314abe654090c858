/*
 * Reports whether external storage is mounted with read and write access; a read-only mount counts
 * as false.
 */
package cn.draritro.component.tools.file;

import android.os.Environment;

public class K3SDCardUtils {

    /** 外部存储是否可读写 */
    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
