/*
 * Encrypts text with the server public key that K3EncryptionHelper supplies, so callers never pass
 * a key themselves.
 */
package cn.draritro.gamesdk.base.cipher;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;

/**
 * RSA 加密, 用服务器公钥(见 K3EncryptionHelper).
 */
public class RsaTools {

    public static String encryptByPublicKey(String data) {
        return K3EncryptionHelper.encryptByPublicKey(data, K3EncryptionHelper.getRSA_PUBLIC_KEY_HOST());
    }
}
