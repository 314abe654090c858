/*
 * Wraps the helper's network encryption behind a key-first signature; data and key are swapped
 * when forwarded, and the third argument is always null.
 */
package cn.draritro.gamesdk.base.cipher;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;

/**
 * AES 加密(见 K3EncryptionHelper.encryptForNetwork).
 */
public class AesTools {

    public static String encrypt(String key, String data) {
        return K3EncryptionHelper.encryptForNetwork(data, key, null);
    }
}
