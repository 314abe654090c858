/*
 * Encrypts strings with AES, using the bytes of a key string as the key, and carries the
 * ciphertext as uppercase hex text, so getEncString and getDesString undo each other when given
 * the same key. Each public method returns null for empty input and also returns null when any
 * step fails, after printing the stack trace.
 */
package cn.draritro.gamesdk.k3.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes工具类
 */
public class AesUtil {
    /**
     * 加密方式
     */
    private static final String AES = "AES";
    public static final String KEY = "AES_KEY_16_BYTES";

    /**
     * 加密
     */
    private byte[] encrypt(byte[] data, String strKey) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        // SecretKeySpec takes the raw bytes of strKey in the platform charset, so their length
        // must be a valid AES key size (16, 24 or 32 bytes) or init throws; the public callers
        // catch that.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(strKey.getBytes(), AES));
        return cipher.doFinal(data);
    }

    /**
     * 解密
     */
    private byte[] decrypt(byte[] data, String strKey) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(strKey.getBytes(), AES));
        return cipher.doFinal(data);
    }

    /**
     * 字节转十六进制字符串
     */
    private String byte2hex(byte[] bytes) {
        String strReturn = "";
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns the signed byte into 0..255 so negative bytes don't come out as eight
            // hex digits: byte -1 gives "ff", and byte 10 gives "a", which the next check pads to
            // "0a".
            String strHex = Integer.toHexString(bytes[i] & 0xFF);
            if (strHex.length() == 1) {
                strReturn = strReturn + "0" + strHex;
            } else {
                strReturn = strReturn + strHex;
            }
        }
        return strReturn.toUpperCase();
    }

    /**
     * 十六进制转字节
     */
    private byte[] hex2byte(byte[] b) {
        // Each output byte needs two hex characters, so odd-length input is rejected; getDesString
        // catches the exception and returns null.
        if ((b.length % 2) != 0) {
            throw new IllegalArgumentException("非法数据异常!");
        }
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            // A pair such as "3F" parses to 63; non-hex characters make parseInt throw.
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

    /**
     * 解密
     */
    public String getDesString(String src, String pwd) {
        String decryptString = null;
        if (!TextUtils.isEmpty(src)) {
            try {
                // Hex text is turned back into ciphertext bytes before decrypting, reversing
                // byte2hex in getEncString.
                byte[] decrypt = hex2byte(src.getBytes());
                byte[] dncrypt = decrypt(decrypt, pwd);
                decryptString = new String(dncrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decryptString;
    }

    /**
     * 加密
     */
    public String getEncString(String src, String pwd) {
        String decryptString = null;
        if (!TextUtils.isEmpty(src)) {
            try {
                byte[] decrypt = encrypt(src.getBytes(), pwd);
                decryptString = byte2hex(decrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decryptString;
    }
}
