/*
 * Wraps the JCA for request security: an MD5 hex digest, AES encryption of request data, RSA
 * public-key encryption and SHA1withRSA signing, each result Base64-encoded without line wraps.
 * Each public method catches every exception, prints it and returns "", so an empty string is the
 * only failure signal a caller gets. The server's public key is kept as a Base64 X.509 constant
 * and exposed through a getter in the form encryptByPublicKey decodes.
 */
package cn.draritro.component.tools.encryption;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具:
 * MD5(32位小写十六进制);
 * encryptForNetwork: 请求参数(AES/ECB/PKCS5Padding, Base64);
 * encryptByPublicKey: RSA 公钥加密(RSA/ECB/PKCS1Padding, Base64);
 * encryptForSign: SHA1withRSA 签名(PKCS8 私钥, Base64).
 */
public class K3EncryptionHelper {

    /** 服务器(本机替身服务器 standin.server.GameServer)的 RSA 公钥, X.509, Base64 */
    private static final String RSA_PUBLIC_KEY_HOST = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyxwRJvMxQiM31vV2dtYzgx8PnaQaz5abpbvd4MoTDA4kHgpUCSFaS4Lg4XkLQzSvYCQR57zIwTen6sJ9I9ntDUUCfUOHlzUdOW2fHyEx7TI4BR1nClxg57AdkxvnaSF1RM8ybqUXq6e+BJopc14fMUpUxuKyYjN6c2JLO5A4NsQIDAQAB";

    public static String getRSA_PUBLIC_KEY_HOST() {
        return RSA_PUBLIC_KEY_HOST;
    }

    public static String encodeByMD5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF stops negative bytes from printing sign-extended, so each byte
                // gives two hex digits and the 16 digest bytes give 32 lowercase characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** AES 加密网络参数, 结果为 Base64; key 为16字节随机串, extra 不用(传 null) */
    public static String encryptForNetwork(String data, String key, Object extra) {
        try {
            // extra is never read. The key must be 16, 24 or 32 UTF-8 bytes, or cipher init throws
            // and "" is returned.
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8"), key), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            // The key text is decoded with Base64.DEFAULT, which accepts line breaks inside it.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS1 padding limits the plaintext to the key size minus 11 bytes, for example 117
            // bytes with a 1024-bit key; longer data makes doFinal throw, giving "".
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptForSign(String data, String privateKey) {
        try {
            // privateKey must be Base64 PKCS#8 DER text; any other encoding makes generatePrivate
            // throw, and the method returns "".
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(data.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] aes(int mode, byte[] data, String key) throws Exception {
        // PKCS5 padding pads the output to the next multiple of 16 bytes, so 20 bytes of input
        // become 32 bytes before Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }
}
