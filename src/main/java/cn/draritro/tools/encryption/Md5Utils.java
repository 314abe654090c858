/*
 * Produces the MD5 encoding of a string by delegating to K3EncryptionHelper.encodeByMD5.
 */
package cn.draritro.tools.encryption;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;

public class Md5Utils {

    public static String encodeByMD5(String s) {
        return K3EncryptionHelper.encodeByMD5(s);
    }
}
