package cn.draritro.component.tools.encryption;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具:
 * MD5(32位小写十六进制);
 * k3Encode/k3Decode: 数据库账号字段的编码("%"加每个字节与密钥字节之和);
 * encryptForFile/decryptForFile: 本地用户文件(AES, 大写十六进制);
 * encryptForNetwork: 请求参数(AES/ECB/PKCS5Padding, Base64);
 * encryptByPublicKey: RSA 公钥加密(RSA/ECB/PKCS1Padding, Base64);
 * encryptForSign: SHA1withRSA 签名(PKCS8 私钥, Base64).
 */
public class K3EncryptionHelper {

    private static final String DB_KEY = "www.vendor.example";
    private static final Pattern NUMBER = Pattern.compile("\\d+");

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
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String k3Encode(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] src = s.getBytes("utf-8");
            byte[] key = DB_KEY.getBytes();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < src.length; i++) {
                sb.append("%").append((src[i] & 0xFF) + (key[i % key.length] & 0xFF));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String k3Decode(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        Matcher m = NUMBER.matcher(s);
        List<Integer> values = new ArrayList<>();
        while (m.find()) {
            values.add(Integer.valueOf(m.group()));
        }
        if (values.isEmpty()) {
            return s;
        }
        byte[] key = DB_KEY.getBytes();
        byte[] out = new byte[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (values.get(i) - (key[i % key.length] & 0xFF));
        }
        try {
            return new String(out, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** AES 加密, 结果为大写十六进制; key 为16字节 */
    public static String encryptForFile(String data, String key) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            byte[] enc = aes(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8"), key);
            StringBuilder sb = new StringBuilder();
            for (byte b : enc) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptForFile(String data, String key) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            byte[] raw = new byte[data.length() / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(aes(Cipher.DECRYPT_MODE, raw, key), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** AES 加密网络参数, 结果为 Base64; key 为16字节随机串, extra 不用(传 null) */
    public static String encryptForNetwork(String data, String key, Object extra) {
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8"), key), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptForSign(String data, String privateKey) {
        try {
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
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }
}
